/*
 * A settings screen built as a scroll view that wires its buttons once inflation finishes and
 * sends each click to a dialog, an sdkX page, the ad debugger or a subscription query. The
 * App.inst.storage.adsOn flag ties the paths together. It is read at wiring time to hide two
 * buttons, and it is rewritten by the subscription query, which then hides the same buttons when
 * the query succeeds.
 */
package com.cyroren.tattoo.ui.page

import me.solvino.common.base.LifeFragmentCompat
import R.HomeViewModel
import app.binding.SettingPageBinding
import app.tattoo.dialog.RateFeedbackDialog
import app.tattoo.dialog.SubscriptionDialog
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.ui.activity.MainActivity
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX
import res.Ids
import res.Strings
import com.cyroren.tattoo.ui.action.IBillingManager
import ui.tattoo.ScreenNavigator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

class SettingPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Binds to this view itself, so it must first be used after inflation; bindClicks, reached
     * only from onFinishInflate, is that first use. NONE skips locking, so it is meant for the
     * main thread.
     */
    private val binding by lazy(mode = LazyThreadSafetyMode.NONE) {
        SettingPageBinding.bind(this)
    }

    /**
     * Resolves the host activity through LifeFragmentCompat again on every read instead of caching
     * it.
     */
    private val activity: AppCompatActivity
        get() = LifeFragmentCompat.getLifeFragment(context).activity

    /**
     * Stores and returns the same result: any non-empty list writes adsOn = true and returns true,
     * for example one purchase; an empty list writes false and returns false.
     */
    private fun updateVipStatus(it: List<*>): Boolean {
        val isPurchased = if (it.isNotEmpty()) {
            App.inst.storage.adsOn = true
            true
        } else {
            App.inst.storage.adsOn = false
            false
        }
        return isPurchased
    }

    private fun bindClicks() {
        binding.button5.setOnClickListener(this)
        binding.button1.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
        binding.button7.setOnClickListener(this)
        binding.button6.setOnClickListener(this)
        binding.button9.setOnClickListener(this)
        binding.button4.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button8.setOnClickListener(this)
        // This button is looked up by id rather than through the binding, so a layout without
        // Ids.button10 makes this call fail with a null pointer.
        findViewById<View>(Ids.button10).setOnClickListener(this)

        // When adsOn is already true at inflation, these two buttons start hidden; the button4
        // path hides them later if a query finds purchases.
        if (App.inst.storage.adsOn) {
            binding.button7.visibility = View.GONE
            binding.button6.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            Ids.button5 -> {
                RateFeedbackDialog(v.context).show()
            }

            Ids.button8 -> {

            }

            Ids.button1 -> {
                SubscriptionDialog(v.context).show()
            }

            Ids.button3 -> {
                ScreenNavigator.showAbout(v.context)
            }

            Ids.button7 -> {
                sdkX.showTerms(v.context as Activity)
            }

            Ids.button6 -> {
                sdkX.showPrivatePolicy(v.context as Activity)
            }

            Ids.button9 -> {
                sdkX.showAdCard(HashMap())
            }

            Ids.button4 -> {
                // The host activity must implement IBillingManager, or the cast below throws. The
                // reply arrives later in the callback, which sets adsOn through updateVipStatus
                // before it touches any UI.
                val activity = LifeFragmentCompat.getLifeFragment(context).activity
                (activity as IBillingManager).billingManager
                    .querySubscriptionsAsync { purchases ->
                        if (updateVipStatus(purchases)) {
                            Toast.makeText(context, Strings.purchase_successful, Toast.LENGTH_SHORT)
                                .show()
                            // Only a MainActivity that is not finishing is refreshed;
                            // refreshCallback and its get() may both be null, so each step is
                            // guarded with ?. and a missing callback skips the refresh.
                            if (activity is MainActivity && !activity.isFinishing) {
                                HomeViewModel.getForActivity(activity).refreshCallback
                                    ?.get()
                                    ?.run()
                            }
                            binding.button7.visibility = View.GONE
                            binding.button6.visibility = View.GONE
                        } else {
                            Toast.makeText(context, Strings.purchase_failed, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

            }

            Ids.button10 -> {
                val activity = LifeFragmentCompat.getLifeFragment(context).activity
                ads.showDebugger(activity)
            }
        }
    }

    /**
     * In the layout editor no listeners are wired, so App.inst and the binding are never touched
     * there.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode)
            return
        bindClicks()
    }
}
