/*
 * Base for one splash ad. It reports SDK events the same way as the interstitial base, but it
 * starts new loads through reload instead of a release-and-load pair. Closing and failing both
 * call reload immediately, while scheduleRetry reloads after a growing delay. Splash hooks notify
 * neither AdManager.fillListeners nor AdManager.globalListeners, and shows are counted in
 * AdManager.splashShowCount.
 */
package ads.banner

import analytics.AbTestPreferences
import android.content.Context
import java.util.concurrent.TimeUnit
import app.version.MainHandler

abstract class SplashAdBase(protected val context: Context) {
    /**
     * Retries since the last fill. onAdFill resets it, so the next delay starts again at 4 s.
     */
    private var retryCount = 0
    private var onResult: ((Boolean) -> Unit)? = null
    private val createdTime = System.currentTimeMillis()

    init {
        AdManager.adSpStorage.runOnce(256) {
            if (BaseAdManager.isEnabled) {
                // Request latency in whole seconds, from AdManager.init to construction.
                AbTestPreferences.getInstance().logEvent(context, "ad_counting", mapOf("target_key" to "ad_request", "ad_type" to AdType.SPLASH.key, "amount" to ((createdTime - AdManager.initTime) / 1000).toInt()))
            }
            true
        }
    }

    /**
     * Called after a close, after an error and from scheduleRetry. It is the only way this base
     * starts a new load.
     */
    abstract fun reload()

    fun onAdClicked(adProvider: String?) {
        // Unlike the interstitial base, this one tells the listener before the click is logged.
        BaseAdManager.listener?.onAdClicked(adProvider, AdType.SPLASH)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(context, "ad_click", mapOf("ad_type" to AdType.SPLASH.key, "ad_provider" to (adProvider ?: "unknown")))
        }
    }

    /**
     * Here onResult fires before logging and before the close listener. Nulling it limits the
     * callback to one call per load. reload stays last.
     */
    fun onAdClosed(provider: String?) {
        this.onResult?.invoke(true)
        this.onResult = null
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(context, "ad_ok", mapOf("ad_type" to AdType.SPLASH.key, "ad_provider" to (provider ?: "unknown")))
            AbTestPreferences.getInstance().increment(context, "ad_id")
        }
        BaseAdManager.listener?.onAdClosed(provider, AdType.SPLASH)
        this.reload()
    }

    protected fun scheduleRetry() {
        retryCount++
        // Backoff doubles per attempt, capped after 6 retries
        val toMillis = TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6))
        MainHandler.getHandler().postDelayed({ reload() }, toMillis)
    }

    fun onAdFill() {
        AdManager.adSpStorage.runOnce(512) {
            // Fill latency in whole seconds since construction. A fill after 2,900 ms logs 2.
            val t = (System.currentTimeMillis() - createdTime) / 1000
            if (BaseAdManager.isEnabled) {
                AbTestPreferences.getInstance().logEvent(context, "ad_counting", mapOf("target_key" to "ad_fill", "ad_type" to AdType.SPLASH.key, "amount" to t.toInt()))
            }
            true
        }
        BaseAdManager.listener?.onAdFilled(null, AdType.SPLASH)
        // Reset only on fill, so a reload from a close or an error keeps the current retry count.
        this.retryCount = 0
    }

    fun onPaidEvent(adProvider: String, value: Double, adCurrency: String, adUnit: String, autoCounter: Any?) {
        BaseAdManager.listener?.onAdRevenue(AdType.SPLASH, adProvider, value, adCurrency, adUnit, autoCounter)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(context, "ad_revenue", mapOf("ad_type" to AdType.SPLASH.key, "ad_provider" to adProvider, "revenue" to value, "ad_currency" to adCurrency))
        }
    }

    fun onAdShown(provider: String?) {
        val showCount = AdManager.splashShowCount
        showCount.value = showCount.value + 1
        BaseAdManager.listener?.onAdShown(provider, AdType.SPLASH)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(context, "ad_show", mapOf("ad_type" to AdType.SPLASH.key, "ad_provider" to (provider ?: "unknown")))
        }
    }

    /**
     * The order here is reload, then log, then onResult(false).
     */
    fun onAdError(provider: String?) {
        // Reloads straight away, without the scheduleRetry delay and without touching retryCount.
        this.reload()
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(context, "ad_error", mapOf("ad_type" to AdType.SPLASH.key, "ad_provider" to (provider ?: "unknown")))
        }
        this.onResult?.invoke(false)
        this.onResult = null
    }

    companion object
}
