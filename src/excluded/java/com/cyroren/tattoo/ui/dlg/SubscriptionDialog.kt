/*
 * A subscription offer with week, month and year buttons plus restore and back. show() asks the
 * host activity's billing manager for SUBS sku details, so that activity must implement
 * IBillingManager. onSkuDetailsResponse writes the prices into the labels and keeps the
 * "vip_subscription" details in vip, which the week button needs before it can start a purchase.
 * Restore queries existing subscriptions and stores the outcome in App.inst.parameter.vip. The
 * last dialog created is kept in a companion WeakReference so dismissDialog can close it from
 * elsewhere.
 */
package com.cyroren.tattoo.ui.dlg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.Configs
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.action.IBillingManager
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.utils.LogEventUtils
import com.cyroren.tattoo.utils.getHtmlFromString
import java.lang.ref.WeakReference
import me.solvino.common.base.AndroidScheduler
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils

/**
 * 订阅界面
 */
class SubscriptionDialog(context: Context)
    : AppCompatDialog(context), View.OnClickListener, SkuDetailsResponseListener {

    /**
     * Of the three buttons, only week starts a purchase; month and year only log an event.
     */
    private val weekBtn: Button
    private val monthBtn: Button
    private val yearBtn: Button
    /**
     * Stays null until a successful sku response includes "vip_subscription".
     */
    private var vip: SkuDetails? = null
    /**
     * Allows one re-query per dialog after SERVICE_DISCONNECTED.
     */
    private var isFixQuery: Boolean = true

    init {
        setContentView(R.layout.dlg_subscription)
        weekBtn = findViewById<Button>(R.id.sub_week)!!
        weekBtn.setOnClickListener(this)
        weekBtn.setText(R.string.free_trial)
        monthBtn = findViewById<Button>(R.id.sub_month)!!
        monthBtn.setOnClickListener(this)
        monthBtn.setText(R.string.month_sub)
        yearBtn = findViewById<Button>(R.id.sub_year)!!
        yearBtn.setOnClickListener(this)
        yearBtn.setText(R.string.year_sub)

        findViewById<View>(R.id.go_back)!!.setOnClickListener(this)
        findViewById<View>(R.id.sub_restore)!!.setOnClickListener(this)

        var str = context.getString(R.string.week_sub_for)
        str = String.format(str, "$3.49")
        weekBtn.text = getHtmlFromString(str)

        // Each new dialog overwrites this, so dismissDialog reaches only the most recently created
        // one.
        dialog = WeakReference(this)

    }

    override fun dismiss() {
        // Returning early when hidden lets dismissDialog and the restore callback call this more
        // than once.
        if (!isShowing) return
        super.dismiss()
    }

    /**
     * Any purchase in the list counts as VIP, e.g. one purchase gives true; an empty list clears
     * the flag.
     */
    private fun checkoutVip(list: List<Purchase>): Boolean {
        if (list.isEmpty()) {
            App.inst.parameter.vip = false
            return false
        }
        App.inst.parameter.vip = true
        return true
    }

    override fun show() {
        window?.apply {
            setLayout((DensityUtils.getScreenWidth() * (if (DensityUtils.isPad()) 0.6f else 0.8f)).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(0))
            setWindowAnimations(R.style.NormalDlgAnim)
        }
        super.show()

        // Queried after super.show so that isShowing is already true when the response arrives.
        val g = LifeFragmentCompat.getLifeFragment(context).activity as IBillingManager
        val billingManager = g.billingManager
        val skus = BillingClient.SkuType.SUBS
        billingManager.querySkuDetailsAsync(Configs.SUBS.asList(), this, skus)
    }

    private fun subMonth() {
        LogEventUtils.event("CLICK_MONTH")
    }

    private fun subRestore() {
        val g = LifeFragmentCompat.getLifeFragment(context).activity
        (g as IBillingManager).billingManager.querySubscriptionsAsync { list ->
            if (checkoutVip(list)) {
                // On success, MainActivity's UI refresh runs only if it is the host and not
                // finishing, and then the dialog closes.
                Toast.makeText(context, R.string.recovery_sub_success, Toast.LENGTH_SHORT).show()
                if (g is MainActivity && !g.isFinishing) {
                    MainViewModel.createOrGet(g).updateUI?.get()?.run()
                }
                this.dismiss()
            } else {
                Toast.makeText(context, R.string.recovery_sub_not_exist, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun subWeek() {
        val g = LifeFragmentCompat.getLifeFragment(context).activity
        val m = g as IBillingManager
        val t = vip
        // With no details yet, a tap re-runs the query instead of buying, and the user must tap
        // again once vip is set.
        if (t == null) {
            m.billingManager.querySkuDetailsAsync(Configs.SUBS.asList(), this, BillingClient.SkuType.SUBS)
        } else {
            m.billingManager.subscription(g, t)
            LogEventUtils.event("CLICK_WEEK")
        }
    }


    private fun subYear() {
        LogEventUtils.event("CLICK_YEAR")
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.sub_week -> subWeek()
            R.id.sub_month -> subMonth()
            R.id.sub_year -> subYear()
            R.id.sub_restore -> subRestore()
            R.id.go_back -> dismiss()
        }
    }

    @SuppressLint("SetTextI18n", "SwitchIntDef")
    override fun onSkuDetailsResponse(ret: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        // Responses that arrive after the dialog closed are dropped.
        if (!isShowing) return
        when(ret.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (skuDetailsList == null) {
                    return
                }
                // Updates the price labels; must run on the main thread
                val update = Runnable {
                    if (isShowing) {
                        skuDetailsList.forEach { details ->
                            when (details.sku) {
                                "monthly_subscription" -> monthBtn.text = context.getString(R.string.month_sub_for) + details.price
                                "yearly_subscription" -> yearBtn.text = context.getString(R.string.year_sub_for) + details.price
                                "vip_subscription" -> {
                                    var str = context.getString(R.string.week_sub_for)
                                    str = String.format(str, details.price)
                                    weekBtn.text = getHtmlFromString(str)
                                    vip = details
                                }
                            }
                        }
                    }
                }
                // The listener may be called off the main thread, so the view updates are posted
                // there when needed.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    update.run()
                } else {
                    AndroidScheduler.mainHandler.post(update)
                }
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // Clearing the flag first means a second disconnect gets no further retry.
                if (isFixQuery && isShowing) {
                    isFixQuery = false
                    val g = LifeFragmentCompat.getLifeFragment(context).activity
                    val m = g as IBillingManager
                    m.billingManager.querySkuDetailsAsync(Configs.SUBS.asList(), this, BillingClient.SkuType.SUBS)
                }
            }
        }
    }

    companion object {
        /**
         * A weak reference, so holding it does not keep a closed dialog or its context alive.
         */
        private var dialog: WeakReference<SubscriptionDialog>? = null

        fun dismissDialog() {
            dialog?.get()?.dismiss()
        }
    }
}
