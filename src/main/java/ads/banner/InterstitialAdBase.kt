/*
 * Base for one interstitial ad that turns SDK events into app-wide effects. Each hook forwards to
 * BaseAdManager.listener and, when BaseAdManager.isEnabled, logs an analytics event through
 * AbTestPreferences. Request and fill latencies go through AdManager.adSpStorage.runOnce, fills
 * also notify AdManager.fillListeners, and closes notify AdManager.globalListeners. A failed load
 * can be retried with growing delays until the next fill resets the count.
 */
package ads.banner

import analytics.AbTestPreferences
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import app.version.MainHandler

/**
 * Base for one interstitial ad. Subclasses load through loadAd and free resources in release,
 * which the close, error and retry paths all call.
 */
abstract class InterstitialAdBase(protected var activity: FragmentActivity) {
    companion object {
        /**
         * Shared by every instance. Both onAdShown and onAdClosed stamp it.
         */
        private var lastShowTime: Long = 0
    }

    /**
     * Retries since the last fill. onAdFill resets it to 0, so the next retry wait starts again at
     * 4 seconds.
     */
    private var retryCount = 0
    private var onResult: ((Boolean) -> Unit)? = null
    /**
     * Start point for the fill latency logged in onAdFill.
     */
    private val createdTime = System.currentTimeMillis()

    init {
        AdManager.adSpStorage.runOnce(4) {
            if (BaseAdManager.isEnabled) {
                // amount is whole seconds from AdManager.init to this construction, truncated. An
                // ad created 12,800 ms after init logs 12.
                AbTestPreferences.getInstance().logEvent(activity, "ad_counting", mapOf("target_key" to "ad_request", "ad_type" to AdType.INTERSTITIAL.key, "amount" to ((createdTime - AdManager.initTime) / 1000).toInt()))
            }
            true
        }
    }

    abstract fun loadAd(activity: FragmentActivity)

    /**
     * Every event is logged against the activity field, so later logging uses the newly attached
     * activity.
     */
    fun attachActivity(activity: FragmentActivity) {
        this.activity = activity
        this.loadAd(this.activity)
    }

    abstract fun release()

    fun onAdClicked(adProvider: String?) {
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_click", mapOf("ad_type" to AdType.INTERSTITIAL.key, "ad_provider" to (adProvider ?: "unknown")))
        }
        BaseAdManager.listener?.onAdClicked(adProvider, AdType.INTERSTITIAL)
    }

    /**
     * Close listeners and the global dismiss (reward flag false) fire from the close callback.
     * onResult is nulled after its call, so it fires at most once. release runs last, after
     * logging has used activity.
     */
    fun onAdClosed(provider: String?) {
        lastShowTime = System.currentTimeMillis()
        BaseAdManager.listener?.onAdClosed(provider, AdType.INTERSTITIAL)
        AdManager.globalListeners.notifyListeners { onAdDismissed(AdType.INTERSTITIAL, false) }
        this.onResult?.invoke(true)
        this.onResult = null
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_ok", mapOf("ad_type" to AdType.INTERSTITIAL.key, "ad_provider" to (provider ?: "unknown")))
            // ad_id is incremented once per completed close, and only while ads are enabled.
            AbTestPreferences.getInstance().increment(activity, "ad_id")
        }
        this.release()
    }

    fun scheduleRetry() {
        retryCount++
        // Backoff doubles per attempt, capped after 6 retries
        val toMillis = TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6))
        MainHandler.getHandler().postDelayed({
            // The old load is released before a new one starts on the current activity.
            release()
            loadAd(activity)
        }, toMillis)
    }

    fun onAdFill() {
        AdManager.adSpStorage.runOnce(8L) {
            // Seconds from construction to fill, truncated. A fill 3,600 ms after construction
            // logs 3.
            val t = (java.lang.System.currentTimeMillis() - createdTime) / 1000
            if (BaseAdManager.isEnabled) {
                AbTestPreferences.getInstance().logEvent(activity, "ad_counting", mapOf("target_key" to "ad_fill", "ad_type" to AdType.INTERSTITIAL.key, "amount" to t.toInt()))
            }
            true
        }
        AdManager.fillListeners.notifyListeners { onAdReady(AdType.INTERSTITIAL) }
        BaseAdManager.listener?.onAdFilled(null, AdType.INTERSTITIAL)
        this.retryCount = 0
    }

    /**
     * adUnit and autoCounter reach only the listener. The analytics event carries provider, value
     * and currency.
     */
    fun onPaidEvent(adProvider: String, value: Double, adCurrency: String, adUnit: String, autoCounter: Any?) {
        BaseAdManager.listener?.onAdRevenue(AdType.INTERSTITIAL, adProvider, value, adCurrency, adUnit, autoCounter)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_revenue", mapOf("ad_type" to AdType.INTERSTITIAL.key, "ad_provider" to adProvider, "revenue" to value, "ad_currency" to adCurrency))
        }
    }
    fun onAdShown(provider: String?) {
        lastShowTime = System.currentTimeMillis()
        val showCount = AdManager.interstitialShowCount
        // Read-modify-write on the persisted interstitial show count, so each show adds one.
        showCount.value = showCount.value + 1
        BaseAdManager.listener?.onAdShown(provider, AdType.INTERSTITIAL)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_show", mapOf("ad_type" to AdType.INTERSTITIAL.key, "ad_provider" to (provider ?: "unknown")))
        }
    }
    fun onAdError(provider: String?) {
        // Releases before reporting the failure. This method does not schedule a retry itself.
        this.release()
        this.onResult?.invoke(false)
        this.onResult = null
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_error", mapOf("ad_type" to AdType.INTERSTITIAL.key, "ad_provider" to (provider ?: "unknown")))
        }
    }
}
