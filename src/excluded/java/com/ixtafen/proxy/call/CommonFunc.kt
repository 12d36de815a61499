/*
 * Centralizes ad-revenue reporting, engagement counters and user-prompt flags for the app. Revenue
 * is either summed in the "ew_proxy" preferences and reported to Adjust through EwEventSDK once a
 * threshold is reached, or passed straight on to the Firebase, Taichi30 and mediation helpers. The
 * shared SpState in `state` holds bit flags that the feedback, ad-card and rate-dialog paths set,
 * and that resetState clears per session or per day. Several overloads take a time limit and only
 * act while the current server time minus the stored "first_enter_Time" is within it.
 */
package com.ixtafen.proxy.call

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.applovin.mediation.MaxAd
import com.chartboost.heliumsdk.HeliumImpressionData
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.dialog.rate.IxtafenRateDialog
import com.ixtafen.event.EwEventSDK
import com.ixtafen.notifier.OnValueChangeListener
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.sdkX
import com.ixtafen.sp_state_notifier.SpState
import com.google.android.play.core.review.ReviewManagerFactory

object CommonFunc {
    /**
     * Bit flags for `state`: SESSION_STATES is 0, SHOWED_RATE_DIALOG 2, DAILY_STATES and
     * DAILY_SHOWED_RATE_DIALOG both 4, FEEDBACKED 8, GOOGLE_RATED 16 and SHOWED_MORE_AD_CARD 32.
     */
    const val SESSION_STATES = 0L
    const val DAILY_STATES = 1L shl 2
    const val SHOWED_RATE_DIALOG = 1L shl 1
    const val DAILY_SHOWED_RATE_DIALOG = 1L shl 2
    const val FEEDBACKED = 1L shl 3
    const val GOOGLE_RATED = 1L shl 4
    const val SHOWED_MORE_AD_CARD = 1L shl 5

    /**
     * Sums revenue per event name, using the event name as the preference key, and reports the sum
     * only when it reaches the threshold. If the preferences are unavailable, the revenue is
     * dropped without being stored.
     */
    @JvmStatic
    fun adjustAdRevenueTrack(adjustEvent: String, revenueValue: Double, threshold: Float) {
        if (revenueValue <= 0) {
            return
        }
        val spf = SpfHelper.getSpf("ew_proxy") ?: return
        val oldRevenue = spf.getFloat(adjustEvent, 0f)
        val revenue = (revenueValue + oldRevenue).toFloat()
        // With threshold 0.5, a stored 0.3 and an incoming 0.25, the sum is 0.55, so 0.55 is
        // tracked and 0 is stored. A sum of 0.45 would be stored as is.
        val newRevenue = if (revenue >= threshold) {
            EwEventSDK.trackAdjustEvent(adjustEvent, revenue)
            0f
        }else {
            revenue
        }
        spf.edit {
            putFloat(adjustEvent, newRevenue)
        }
    }

    /**
     * Same as the overload above, but only counts revenue while the elapsed server time since the
     * first entry is at most timeLimit; afterwards, revenue is ignored.
     */
    fun adjustAdRevenueTrack(
        adjustEvent: String,
        revenueValue: Double,
        threshold: Float,
        timeLimit: Long,
    ) {
        if (EwPolicySDK.curServerTime()-SpfHelper.getLong("first_enter_Time")<=timeLimit) {
            adjustAdRevenueTrack(adjustEvent, revenueValue, threshold)
        }
    }

    /**
     * Keeps one lifetime revenue total that is never reset, and fires each event once, when its
     * threshold is first crossed. Entries beyond the shorter of the two arrays are ignored.
     */
    @JvmStatic
    fun adjustAdRevenueTrack(
        revenue: Double,
        thresholds: FloatArray,
        events: Array<String>,
    ) {
        if (revenue <= 0) {
            return
        }
        val spf = SpfHelper.getSpf("ew_proxy") ?: return
        val oldRevenue = spf.getFloat("adjust_ad_revenue_track", 0f)
        val newRevenue = (oldRevenue + revenue).toFloat()
        // The new total is saved before the events fire, so a later call starts from this total
        // and cannot fire the same threshold again.
        spf.edit {
            putFloat("adjust_ad_revenue_track", newRevenue)
        }
        for (i in 0 until minOf(events.size, thresholds.size)) {
            val threshold = thresholds[i]
            // A threshold fires only if old < threshold <= new. With thresholds [1, 5], an old
            // total of 0.9 and a new total of 1.1, only events[0] is tracked.
            if (threshold>oldRevenue && threshold<=newRevenue) {
                EwEventSDK.trackAdjustEvent(events[i])
            }
        }

    }

    /**
     * Time-limited form of the multi-threshold tracker; outside the window, nothing is stored or
     * tracked.
     */
    @JvmStatic
    fun adjustAdRevenueTrack(
        revenue: Double,
        thresholds: FloatArray,
        events: Array<String>,
        timeLimit: Long,
    ) {
        if (revenue <= 0) {
            return
        }
        if (EwPolicySDK.curServerTime()-SpfHelper.getLong("first_enter_Time")<=timeLimit) {
            val spf = SpfHelper.getSpf("ew_proxy") ?: return
            // The key includes timeLimit, so each window length keeps its own total, separate from
            // the lifetime total of the overload above.
            val key = "adjust_ad_revenue_track_${timeLimit}"
            val oldRevenue = spf.getFloat(key, 0f)
            val newRevenue = (oldRevenue + revenue).toFloat()
            spf.edit {
                putFloat(key, newRevenue)
            }
            for (i in 0 until minOf(events.size, thresholds.size)) {
                val threshold = thresholds[i]
                if (threshold>oldRevenue && threshold<=newRevenue) {
                    EwEventSDK.trackAdjustEvent(events[i])
                }
            }
        }
    }

    /**
     * Routes raw impression data to the matching forwarder. An Ad is unwrapped through rawInfo;
     * null and any other type are ignored.
     */
    @JvmStatic
    fun adjustSdk2SdkRawData(rawData: Any?) {
        if (rawData == null) return
        if (rawData is MaxAd) {
            adjustSdk2Sdk(rawData)
        } else if (rawData is Ad) {
            val _raw = rawData.rawInfo
            if (_raw is MaxAd) {
                adjustSdk2Sdk(_raw)
            } else if (_raw is HeliumImpressionData) {
                adjustSdk2Sdk(_raw)
            }
        } else if (rawData is HeliumImpressionData) {
            adjustSdk2Sdk(rawData)
        }
    }

    @JvmStatic
    fun adjustSdk2Sdk(maxAd: MaxAd?) {
        MaxAdCrs.onAdRevenuePaid(maxAd)
    }

    @JvmStatic
    fun adjustSdk2Sdk(impData: HeliumImpressionData?) {
        HeliumCrs.onAdRevenuePaid(impData)
    }

    @JvmStatic
    fun firebaseARO(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adFormat: String,
        adUnit: String,
        platform: String,
    ) {
        FirebaseEvent.adImpression(
            context,
            revenue,
            currency,
            networkName,
            adFormat,
            adUnit,
            platform,
        )
    }

    @JvmStatic
    fun firebaseLRO(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adType: String,
    ) {
        FirebaseEvent.revenue(
            context,
            revenue,
            currency,
            networkName,
            adType,
        )
    }

    /**
     * Clears the DAILY_STATES bit value (4) on a new day, and passes SESSION_STATES (0) otherwise.
     */
    @JvmStatic
    fun resetState(isNewDay: Boolean) {
        state.clearState(
            if (isNewDay) {
                DAILY_STATES
            } else {
                SESSION_STATES
            }
        )
    }

    @JvmStatic
    fun showFeedBack() {
        state.addState(FEEDBACKED)
        sdkX.showFeedback()
    }

    @JvmStatic
    fun showMoreAdCard() {
        state.addState(SHOWED_MORE_AD_CARD)
        sdkX.showAdCard(HashMap<String, Any>())
    }

    /**
     * Only non-null arguments are put into the map, so absent ids are left out of it rather than
     * sent as null.
     */
    @JvmStatic
    fun showMoreAdCard(area_id: String?, scene_id: String? = null, pos: Any? = null) {
        state.addState(SHOWED_MORE_AD_CARD)

        sdkX.showAdCard(HashMap<String, Any>().apply {
            area_id?.let { put("area_id", it) }
            scene_id?.let { put("scene_id", it) }
            pos?.let { put("pos", it) }
        })
    }

    /**
     * Does nothing unless the remote "showRateDialog" flag is true. Otherwise it marks the flags,
     * logs the popup, and shows a dialog whose star choice leads to either feedback or the Play
     * in-app review.
     */
    @JvmStatic
    fun showRateDialog(activity: FragmentActivity) {
        if (EwConfigSDK.getBooleanValue("showRateDialog", false)) {
            // Sets bits 4 and 2 together, the value 6.
            state.addState(DAILY_STATES or SHOWED_RATE_DIALOG)
            EwEventSDK.logEvent(
                activity, "popup_window", mapOf(
                    "popup_id" to "rate"
                )
            )
            val ixtafenRateDialog = IxtafenRateDialog.Builder().setCustomProgress(3)
                .enableJump(false)
                .build(
                    activity,
                    StatePool.getString("IxtafenAppId", ""),
                    true
                )
            ixtafenRateDialog.setListener(object : IxtafenRateDialog.OnRateDialogListener {
                override fun onRate(star: Int) {
                    EwEventSDK.logEvent(
                        activity, "button_click", mapOf(
                            "button_id" to "rate", "flags" to star.toString()
                        )
                    )
                    // A rating at or below "feedbackThreshold" (default 3) opens feedback, which
                    // also sets FEEDBACKED; higher ratings go to the Play review flow.
                    if (star <= EwConfigSDK.getIntValue("feedbackThreshold", 3)) {
                        showFeedBack()
                    } else {
                        val manager = ReviewManagerFactory.create(activity)
                        val request = manager.requestReviewFlow()
                        // The review request completes asynchronously, so the dialog below is
                        // dismissed before this listener runs. GOOGLE_RATED is set only when
                        // launching the review flow succeeds.
                        request.addOnSuccessListener { info ->
                            val flow = manager.launchReviewFlow(activity, info)
                            flow.addOnSuccessListener {
                                state.addState(GOOGLE_RATED)
                            }
                        }
                    }
                    ixtafenRateDialog.dismiss()
                }
            })
            ixtafenRateDialog.show()
        }
    }

    /**
     * This and the following taichi methods forward directly to Taichi30 and return whether it
     * logged an event.
     */
    @JvmStatic
    fun taichi01(context: Context, revenueValue: Double): Boolean {
        return Taichi30.onAdRevenue(context, revenueValue)
    }

    @JvmStatic
    fun taichi001(context: Context, revenueValue: Double): Boolean {
        return Taichi30.onAdRevenue001(context, revenueValue)
    }

    @JvmStatic
    fun taichi003(context: Context, revenueValue: Double): Boolean {
        return Taichi30.onAdRevenue003(context, revenueValue)
    }

    @JvmStatic
    fun taichi005(context: Context, revenueValue: Double): Boolean {
        return Taichi30.onAdRevenue005(context, revenueValue)
    }

    @JvmStatic
    fun taichiCustomThreshold(
        context: Context,
        revenueValue: Double,
        threshold: Float,
        spfKey: String,
        event: String,
    ): Boolean {
        return Taichi30.onAdRevenueCustom(
            context,
            revenueValue,
            threshold,
            spfKey,
            event
        )
    }

    @JvmStatic
    fun taichiPurchase(
        context: Context,
        revenueValue: Double,
        currency: String
    ) {
        Taichi30.onPurchaseRevenue(
            context,
            revenueValue,
            currency
        )
    }

    /**
     * Records the call through EwProxyInnerSupport, then logs revenue without any threshold or
     * accumulation.
     */
    @JvmStatic
    fun yifanLRO(context: Context, revenue: Double, networkName: String, adType: String) {
        EwProxyInnerSupport.appendYifanLro()
        EwEventSDK.YIFAN.logEvent(
            context, "ad_revenue", mapOf(
                "ad_type" to adType, "ad_provider" to networkName, "revenue" to revenue
            )
        )
    }

    /**
     * Shared flag store written by the show methods and cleared by resetState; being a var, it can
     * be replaced, which affects every method here.
     */
    @JvmStatic
    var state = SpState("state")

    /**
     * Wraps the count tracker as a listener; tag and extras are ignored, and only the new value is
     * used.
     */
    @JvmStatic
    fun adjustCountTrack(
        targetCounts: IntArray,
        events: Array<String>,
    ): OnValueChangeListener<Int> {
        return object : OnValueChangeListener<Int> {
            override fun onValueChange(value: Int, tag: Any, vararg extras: Any) {
                adjustCountTrack(value, targetCounts, events)
            }
        }
    }

    @JvmStatic
    fun adjustCountTrack(
        count: Int,
        targetCounts: IntArray,
        events: Array<String>,
    ) {
        // indexOf gives -1 when the count is absent, which fails the indices check. When counts
        // repeat, only the first match fires.
        val index = targetCounts.indexOf(count)
        if (index in events.indices) {
            EwEventSDK.trackAdjustEvent(events[index])
        }
    }
}
