/*
 * Base class for native ads. Subclasses load, show and hide the ad, and call the protected
 * callbacks to report load results, revenue, clicks and impressions. Each callback forwards to
 * AdCreator.eventlistener when one is set. When AdCreator.enableYifan is on, each callback also
 * logs an event through EwEventSDK.YIFAN. A failed load schedules reloadAd on MemoryHandler after
 * a growing delay, and a successful load resets that delay and notifies
 * AdManager.onAdLoadedNotifier listeners.
 */
package com.ixtafen.ad.base

import android.app.Activity
import android.view.ViewGroup
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MemoryHandler
import java.util.concurrent.TimeUnit

abstract class AdNative(protected var activity: Activity) {

    /**
     * Counts consecutive load failures. It sets the retry delay and goes back to zero in
     * onAdLoaded.
     */
    private var nativeRetryAttempt = 0
    /**
     * Set once at construction, so request timing and fill time are both measured from when this
     * object was created.
     */
    private val startLoadTime = System.currentTimeMillis()

    init {
        AdManager.adState.noState(64L) {
            if (AdCreator.enableYifan) {
                // Seconds from AdManager.appOpenTime to construction, truncated by integer
                // division: 2500 ms gives 2.
                val timeSinceStart = (startLoadTime - AdManager.appOpenTime)/1000
                EwEventSDK.YIFAN.logEvent(activity,"ad_counting",
                    mapOf("target_key" to "ad_request",
                        "ad_type" to AdType.NATIVE.value,
                    "amount" to timeSinceStart.toInt()))
            }
            true
        }
    }


    abstract fun show(container: ViewGroup, layoutParams: ViewGroup.LayoutParams, vararg extra: Any)
    abstract fun reloadAd()
    abstract fun destroyNative()

    fun hasAd(): Boolean {
        // Both must be true. The && skips nativeIsReady when the config switch is false.
        return EwConfigSDK.getBooleanValue(AdsKeys.nativeSwitchKey, true) && nativeIsReady()
    }

    protected abstract fun nativeIsReady(): Boolean

    protected fun onAdLoadFailed() {
        nativeRetryAttempt++
        // Exponential backoff: 4s after the first failure, capped at 128s
        val retryDelay = TimeUnit.SECONDS.toMillis(2L shl nativeRetryAttempt.coerceAtMost(6))
        MemoryHandler.postDelayed({ reloadAd() }, retryDelay)
    }

    protected fun onAdLoaded() {
        AdManager.adState.noState(128L){
            // Seconds from construction to this fill, truncated. startLoadTime is never restarted,
            // so a fill after retries includes all earlier attempts.
            val loadTime = ((System.currentTimeMillis() - startLoadTime)/1000).toInt()
            if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(activity,"ad_counting",
                mapOf(
                "target_key" to "ad_fill",
                "ad_type" to AdType.NATIVE.value,
                "amount" to loadTime))
            true
        }
        // After this reset, the next failure starts again at 4s.
        nativeRetryAttempt = 0
        AdManager.onAdLoadedNotifier.notifyListeners { onAdLoadSuccess(AdType.NATIVE) }
        AdCreator.eventlistener?.onAdLoaded(null, AdType.NATIVE)
    }

    protected fun onAdRevenue(adProvider: String, adValue: Double, adCurrency: String, adUnit: String, rawData: Any?) {
        AdCreator.eventlistener?.onAdRevenue(AdType.NATIVE,adProvider, adValue, adCurrency, adUnit, rawData)
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(activity, "ad_revenue",
            mapOf("ad_type" to AdType.NATIVE.value,
                "ad_provider" to adProvider,
                "revenue" to adValue,
                "ad_currency" to adCurrency))
    }

    protected fun onAdClicked(adProvider: String?) {
        AdCreator.eventlistener?.onAdClicked(adProvider,AdType.NATIVE)
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(activity,
            "ad_click",
            mapOf("ad_type" to AdType.NATIVE.value,
                "ad_provider" to (adProvider ?: "unknown")))
    }
    protected fun onAdShow(adProvider: String?) {
        AdCreator.eventlistener?.onAdShow(adProvider,AdType.NATIVE)
        val nativeCount = AdManager.nativeCount
        // Read-modify-write of the shared AdManager.nativeCount value, once per impression.
        nativeCount.value = nativeCount.value + 1
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(activity,
            "ad_show",
            mapOf("ad_type" to AdType.NATIVE.value,
                "ad_provider" to (adProvider ?: "unknown")))
    }


    abstract fun hide()

    open fun onResume() {}

    open fun onPause() {}

}
