/*
 * Shows a paid-subscription dialog and fills its buttons with prices from the billing manager of
 * the hosting activity, which must implement IBillingManager. Calling show() sizes the window,
 * shows it, then queries purchase history; a successful reply records whether any purchase exists
 * and asks for the subscription product details. Those details come back through
 * onSkuDetailsResponse, are moved to the main thread and written onto the buttons, and the vip
 * product is kept for launching the purchase flow. Restore queries active subscriptions, stores
 * the result in App.inst.storage.adsOn and closes the dialog on success. The companion keeps a
 * weak reference to the most recently built dialog so dismissActive can close it from elsewhere.
 */
package app.tattoo.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import app.billing.listeners.SkuDetailsListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.ui.action.IBillingManager
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.constant.Configs
import me.solvino.common.base.LifeFragmentCompat
import app.version.MainHandler
import java.lang.ref.WeakReference
import res.CategoryKeys
import res.Ids
import res.Layouts
import res.StyleRes
import events.Analytics
import com.cyroren.tattoo.utils.LogEventUtils
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.utils.getHtmlFromString
import R.HomeViewModel

class SubscriptionDialog(context: Context) : AppCompatDialog(context), View.OnClickListener,
    SkuDetailsListener {
    /**
     * Label for the vip product; also the only button that starts a purchase flow, and only after
     * its product details are loaded.
     */
    private val vipButton: Button
    private val monthlyButton: Button
    private val yearlyButton: Button
    /**
     * Details of the "vip_subscription" product, set only by showSkuPrices; while null, a vip tap
     * re-queries instead of buying.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Allows exactly one retry when the details query reports a disconnected service.
     */
    private var initialCheck = true
    /**
     * Set from the purchase-history reply; the free-trial label is offered only while it stays
     * true.
     */
    private var noPurchases = true

    init {
        setContentView(Layouts.dialogSubscription)
        vipButton = findViewById<Button>(Ids.btnVip)!!
        vipButton.setOnClickListener(this)
        vipButton.setText(CategoryKeys.vipDefault)
        monthlyButton = findViewById<Button>(Ids.btnMonthly)!!
        monthlyButton.setOnClickListener(this)
        monthlyButton.setText(CategoryKeys.monthlyDefault)
        yearlyButton = findViewById<Button>(Ids.btnYearly)!!
        yearlyButton.setOnClickListener(this)
        yearlyButton.setText(CategoryKeys.yearlyDefault)

        findViewById<View>(Ids.btnCloseSubscription)!!.setOnClickListener(this)
        findViewById<View>(Ids.btnRestore)!!.setOnClickListener(this)
        vipButton.text = ""

        // Each new dialog replaces the reference, so dismissActive reaches only the latest one and
        // never keeps it from being collected.
        instance = WeakReference(this)
    }

    private fun querySubscriptions() {
        (LifeFragmentCompat.getLifeFragment(context).activity as IBillingManager).billingManager.querySkuDetails(
            Configs.SUBS.toList(), this, "subs"
        )
    }

    /**
     * Any non-empty purchase list counts as an active subscription; the flag is persisted before
     * being returned to the restore handler.
     */
    private fun updateVipStatus(purchases: List<*>): Boolean {
        val hasActiveSubscription = purchases.isNotEmpty()
        App.inst.storage.adsOn = hasActiveSubscription
        return hasActiveSubscription
    }


    /**
     * Every paid button records a "pay_start" event whose item_id is the product id it stands for.
     */
    private fun makeAnalyticsUpdate(screen: String) {
        val params = HashMap<String, String>()
        Analytics.screenName = "\u8d2d\u4e70\u5bf9\u8bdd\u6846"
        Analytics.screenType = 3
        params["item_id"] = screen
        Analytics.logEvent("pay_start", params)
    }

    private fun showAndRefresh() {
        val window = this.window

        window?.apply {
            // Window takes 80% of the screen width on phones and 60% on tablets, e.g. 1080 px
            // gives 864 px on a phone, 1600 px gives 960 px on a tablet.
            val width = (DensityUtil.screenWidth() * if (DensityUtil.isTablet()) 0.6f else 0.8f).toInt()

            this.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            // Color 0 is fully transparent, so only the layout's own background is visible.
            this.setBackgroundDrawable(ColorDrawable(0))
            this.setWindowAnimations(StyleRes.dialogAnimation)
        }

        // The dialog is shown before any billing call, so prices replace the default labels once
        // the queries answer.
        super.show()

        (LifeFragmentCompat.getLifeFragment(context).activity as IBillingManager)
            .billingManager.queryPurchaseHistory { billingResult, purchases ->
                onPurchasesChecked(billingResult, purchases)
            }
    }

    private fun onPurchasesChecked(result: BillingResult, purchases: List<*>?) {
        // 0: the query succeeded
        if (result.responseCode == 0) {
            // Must be stored before the details query, because showSkuPrices reads it to pick the
            // free-trial label.
            noPurchases = purchases.isNullOrEmpty()
            querySubscriptions()
        }
    }

    private fun onMonthlyClick() {
        LogEventUtils.event("CLICK_MONTH")
        makeAnalyticsUpdate("monthly_subscription")
    }

    private fun restorePurchases() {
        val activity = LifeFragmentCompat.getLifeFragment(context).activity
        (activity as IBillingManager).billingManager.querySubscriptionsAsync {
            // On success the home screen is refreshed through the activity's callback, but only
            // when the activity is a MainActivity that is not finishing.
            if (updateVipStatus(it)) {
                Toast.makeText(
                    context, CategoryKeys.restoreSuccess, Toast.LENGTH_SHORT
                ).show()
                (activity as? MainActivity)?.let { mainActivity ->
                    if (!mainActivity.isFinishing) {
                        val ref = HomeViewModel.getForActivity(mainActivity).refreshCallback
                        val runnable: Runnable? = ref?.get()
                        runnable?.run()
                    }
                }
                dismiss()
            } else {
                Toast.makeText(context, CategoryKeys.restoreFailed, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun onVipClick() {
        makeAnalyticsUpdate("vip_subscription")
        val activity = LifeFragmentCompat.getLifeFragment(context).activity
        val ret = activity as IBillingManager
        // Without loaded details the tap only repeats the query; the user has to tap again once
        // prices arrive.
        if (productDetails == null) {
            ret.billingManager.querySkuDetails(
                Configs.SUBS.toList(), this, "subs"
            )
            return
        }

        ret.billingManager.launchPurchaseFlow(activity, productDetails!!)
        LogEventUtils.event("CLICK_WEEK")
    }

    private fun onYearlyClick() {
        LogEventUtils.event("CLICK_YEAR")
        makeAnalyticsUpdate("yearly_subscription")
    }

    override fun onSkuDetailsResponse(ret: BillingResult, skuDetailsList: List<ProductDetails?>) {
        // Replies that arrive after the dialog closed are dropped so no hidden views are updated.
        if (!isShowing) {
            return
        }
        when (ret.responseCode) {
            // service disconnected: query once more
            -1 -> if (initialCheck && isShowing) {
                initialCheck = false
                (LifeFragmentCompat.getLifeFragment(context).activity as IBillingManager).billingManager.querySkuDetails(
                    Configs.SUBS.toList(), this, "subs"
                )
            }

            // prices are shown on the main thread
            0 -> if (Looper.myLooper() == Looper.getMainLooper()) {
                if (isShowing) {
                    showSkuPrices(skuDetailsList)
                }
            } else {
                // Billing replies may come on another thread; the post re-checks isShowing because
                // the dialog can close before the runnable runs.
                MainHandler.getHandler().post {
                    if (isShowing) {
                        showSkuPrices(skuDetailsList)
                    }
                }
            }
        }
    }

    /**
     * For each product the price shown is the formattedPrice of the last pricing phase of its last
     * offer, since every visited phase overwrites bestPrice; the product id then picks which
     * button gets it.
     */
    private fun showSkuPrices(detailsList: List<ProductDetails?>) {
        var bestPrice = ""
        var containsFreeTrial = false


        for (dt in detailsList) {
            if (dt?.subscriptionOfferDetails != null) {
                for (offer in dt.subscriptionOfferDetails!!) {
                    if (!containsFreeTrial && freeTrialKey == offer.offerId) {
                        containsFreeTrial = true
                    }

                    for (resultPrice in offer.pricingPhases.pricingPhaseList) {
                        bestPrice = resultPrice.formattedPrice
                    }
                }
            }

            when (dt?.productId) {
                "monthly_subscription" -> monthlyButton.text =
                    context.getString(CategoryKeys.monthlyPrice) + bestPrice

                "yearly_subscription" -> yearlyButton.text = context.getString(CategoryKeys.yearlyPrice) + bestPrice

                "vip_subscription" -> {
                    findViewById<View>(Ids.vipLoading)?.visibility = View.GONE
                    // A trial label is used only when an offer with id "freetrial" was seen and
                    // the purchase history was empty.
                    if (containsFreeTrial && noPurchases) {
                        vipButton.text = getHtmlFromString(
                            java.lang.String.format(
                                context.getString(CategoryKeys.freeTrialFormat),
                                bestPrice
                            )
                        )
                    } else {
                        vipButton.text = context.getString(CategoryKeys.vipPrice) + bestPrice
                    }
                    productDetails = dt
                }
            }
        }
    }

    /**
     * Ignores calls once hidden, so the close button, restore and dismissActive can all call it
     * repeatedly.
     */
    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == Ids.btnVip) {
            onVipClick()
        } else if (id == Ids.btnMonthly) {
            onMonthlyClick()
        } else if (id == Ids.btnYearly) {
            onYearlyClick()
        } else if (id == Ids.btnRestore) {
            restorePurchases()
        } else if (id == Ids.btnCloseSubscription) {
            dismiss()
        }
    }

    /**
     * Routed through showAndRefresh so every showing re-runs the billing queries.
     */
    override fun show() {
        showAndRefresh()
    }

    companion object {
        /**
         * Free trial key
         */
        private const val freeTrialKey = "freetrial"
        private var instance: WeakReference<SubscriptionDialog?>? = null
        fun dismissActive() {
            if (instance == null) {
                return
            }

            val dialog = instance!!.get()

            dialog?.dismiss()
        }
    }
}
