/*
 * Base class for splash ads. show checks availability, stores the caller's close callback, then
 * runs either the subclass's showSplashImp or, when AdManager.skipAd is set, a simulated dialog
 * flow. Subclasses report events through the internal callbacks, which forward to
 * AdCreator.eventlistener and log through EwEventSDK.YIFAN when enabled. The stored callback fires
 * with true on close or false on show failure, then is cleared. Both of those paths call reloadAd,
 * and load failures call it after a growing delay.
 */
package com.ixtafen.ad.base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MemoryHandler
import java.util.concurrent.TimeUnit

abstract class AdSplash(context: Context) {

    companion object {
        const val TAG = "Splash"
    }

    /**
     * Set only by show and cleared right after it fires, so a second close or failure report does
     * not reach the caller again.
     */
    protected var closeCallBack: ((Boolean) -> Unit)? = null
    private var splashRetryAttempt = 0
    protected var context: Context = context
    private val startLoadTime = System.currentTimeMillis()

    init {
        AdManager.adState.noState(256L) {
            if (AdCreator.enableYifan) {
                val timeSinceStart = (startLoadTime - AdManager.appOpenTime)/1000
                EwEventSDK.YIFAN.logEvent(this.context,"ad_counting",mapOf("target_key" to "ad_request",
                "ad_type" to AdType.SPLASH.value,
                "amount" to timeSinceStart.toInt()))
            }
            true
        }
    }

    abstract fun reloadAd()

    /**
     * With skipAd set this is true even when no real ad is loaded, which lets the simulated flow
     * run.
     */
    fun hasAd() = AdManager.skipAd || hasAdImp()

    fun show(callback: ((Boolean) -> Unit)?): Boolean {
        // Returning false here leaves closeCallBack unchanged, and the given callback is never
        // invoked.
        if (!hasAd()) return false

        closeCallBack = callback

        if (AdManager.skipAd) {
            // Simulated ad flow for testing
            onAdShow("inner_test")
            val activity = StatePool.get("curActivity")
            // Without a FragmentActivity stored in StatePool under "curActivity", the simulated ad
            // closes at once, so the callback runs with true before show returns.
            if (activity is FragmentActivity) {
                AlertDialog.Builder(context)
                    .setTitle("广告")
                    .setMessage("模拟广告流程")
                    .setPositiveButton("关闭") { _, _ ->
                        onAdClose("inner_test")
                    }
                    .setCancelable(false)
                    .setOnKeyListener { _, _, _ -> true }
                    .show()
            } else onAdClose("inner_test")

        } else {
            showSplashImp()
        }
        return true
    }

    protected abstract fun hasAdImp(): Boolean
    abstract fun showSplashImp()
    abstract fun destroySplash()

    protected fun onAdLoadFailed() {
        splashRetryAttempt++
        // Exponential backoff: 4s after the first failure, capped at 128s
        val retryDelay = TimeUnit.SECONDS.toMillis(2L shl splashRetryAttempt.coerceAtMost(6))
        MemoryHandler.postDelayed({ reloadAd() }, retryDelay)
    }

    internal fun onAdLoaded() {
        AdManager.adState.noState(512L){
            // Seconds since construction, truncated. startLoadTime is fixed, so a fill after
            // reloads on the same object reports the total time.
            val loadTime = ((System.currentTimeMillis() - startLoadTime)/1000).toInt()
            if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(context,"ad_counting",
                mapOf(
                "target_key" to "ad_fill",
                "ad_type" to AdType.SPLASH.value,
                "amount" to loadTime))
            true
        }
        AdCreator.eventlistener?.onAdLoaded(null, AdType.SPLASH)
        splashRetryAttempt = 0
    }

    internal fun onAdRevenue(adProvider: String, adValue: Double, adCurrency: String, adUnit: String, rawData: Any?) {
        AdCreator.eventlistener?.onAdRevenue(AdType.SPLASH,adProvider, adValue, adCurrency, adUnit, rawData)
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(context, "ad_revenue",
            mapOf("ad_type" to AdType.SPLASH.value,
            "ad_provider" to adProvider,
            "revenue" to adValue,
            "ad_currency" to adCurrency))
    }
    internal fun onAdClicked(adProvider: String?) {
        AdCreator.eventlistener?.onAdClicked(adProvider,AdType.SPLASH)
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(context,
            "ad_click",
            mapOf("ad_type" to AdType.SPLASH.value,
            "ad_provider" to (adProvider ?: "unknown")))
    }
    internal fun onAdShow(adProvider: String?) {
        val splashCount = AdManager.splashCount
        splashCount.value = splashCount.value + 1
        AdCreator.eventlistener?.onAdShow(adProvider,AdType.SPLASH)
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(context,
            "ad_show",
            mapOf("ad_type" to AdType.SPLASH.value,
            "ad_provider" to (adProvider ?: "unknown")))
    }
    internal fun onAdShowFailed(adProvider: String?) {
        reloadAd()
        if (AdCreator.enableYifan) EwEventSDK.YIFAN.logEvent(context,
            "ad_error",
            mapOf("ad_type" to AdType.SPLASH.value,
            "ad_provider" to (adProvider ?: "unknown")))
        // Clearing after the call stops a later onAdClose from also reporting to the caller.
        closeCallBack?.invoke(false)
        closeCallBack = null
    }
    internal fun onAdClose(adProvider: String?) {
        closeCallBack?.invoke(true)
        closeCallBack = null
        if (AdCreator.enableYifan) {
            EwEventSDK.YIFAN.logEvent(context,
            "ad_ok",
            mapOf("ad_type" to AdType.SPLASH.value,
            "ad_provider" to (adProvider ?: "unknown")))
            // The ad_id default parameter is dropped only when Yifan logging is enabled.
            EwEventSDK.YIFAN.removeDefaultEventParameters(context,"ad_id")
        }
        // reloadAd runs after the callback, so the caller has already been told the ad closed.
        reloadAd()
    }

}
