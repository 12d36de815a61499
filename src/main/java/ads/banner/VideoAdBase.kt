/*
 * Base for one rewarded video ad that tracks whether the current show earned its reward and
 * reports that outcome on close. onAdShown clears the flag, onRewarded sets it and increments
 * AdManager.rewardShowCount, and onAdClosed passes it to AdManager.globalListeners, logs either
 * ad_ok or ad_cancel, then releases. Fills notify AdManager.fillListeners and reset the retry
 * count. Errors release the ad after reporting failure.
 */
package ads.banner

import analytics.AbTestPreferences
import android.app.Activity

abstract class VideoAdBase(protected val activity: Activity) {
    /**
     * True only between onRewarded and the next close or show.
     */
    private var adRewarded = false
    private var retryCount = 0
    private var onResult: ((Boolean) -> Unit)? = null
    private val createdTime = System.currentTimeMillis()

    init {
        AdManager.adSpStorage.runOnce(16) {
            if (BaseAdManager.isEnabled) {
                AbTestPreferences.getInstance().logEvent(activity, "ad_counting", mapOf("target_key" to "ad_request", "ad_type" to AdType.VIDEO.key, "amount" to ((createdTime - AdManager.initTime) / 1000).toInt()))
            }
            true
        }
    }

    fun onAdClosed(adProvider: String?) {
        // Captured before the reset, so the dismissal and the log see the same value. Rewarded
        // then closed gives onAdDismissed(VIDEO, true) and ad_ok. Closed early gives false and
        // ad_cancel.
        val adRewarded = this.adRewarded
        this.onResult?.invoke(adRewarded)
        this.onResult = null
        AdManager.globalListeners.notifyListeners { onAdDismissed(AdType.VIDEO, adRewarded) }
        this.adRewarded = false
        if (BaseAdManager.isEnabled) {
            if (adRewarded) {
                AbTestPreferences.getInstance().logEvent(activity, "ad_ok", mapOf("ad_type" to AdType.VIDEO.key, "ad_provider" to (adProvider ?: "unknown")))
            } else {
                AbTestPreferences.getInstance().logEvent(activity, "ad_cancel", mapOf("ad_type" to AdType.VIDEO.key, "ad_provider" to (adProvider ?: "unknown")))
            }
        }
        BaseAdManager.listener?.onAdClosed(adProvider, AdType.VIDEO)
        // release runs last, after the event has been logged against activity.
        this.release()
    }

    fun onAdClicked(adProvider: String?) {
        BaseAdManager.listener?.onAdClicked(adProvider, AdType.VIDEO)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_click", mapOf("ad_type" to AdType.VIDEO.key, "ad_provider" to (adProvider ?: "unknown")))
        }
    }

    fun onAdFill(adProvider: String?) {
        AdManager.adSpStorage.runOnce(32) {
            val t = (System.currentTimeMillis() - createdTime) / 1000
            if (BaseAdManager.isEnabled) {
                AbTestPreferences.getInstance().logEvent(activity, "ad_counting", mapOf("target_key" to "ad_fill", "ad_type" to AdType.VIDEO.key, "amount" to t.toInt()))
            }
            true
        }
        AdManager.fillListeners.notifyListeners { onAdReady(AdType.VIDEO) }
        BaseAdManager.listener?.onAdFilled(adProvider, AdType.VIDEO)
        this.retryCount = 0
    }

    fun onRewarded(provider: String?) {
        BaseAdManager.listener?.onAdRewarded(provider, AdType.VIDEO)
        val showCount = AdManager.rewardShowCount
        // The reward count grows on reward, not on show, so videos closed before the reward are
        // not counted.
        showCount.value = showCount.value + 1
        adRewarded = true
    }

    fun onAdShown(provider: String?) {
        // Clears any reward left from an earlier show so it cannot mark this one as rewarded.
        adRewarded = false
        BaseAdManager.listener?.onAdShown(provider, AdType.VIDEO)
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_show", mapOf("ad_type" to AdType.VIDEO.key, "ad_provider" to (provider ?: "unknown")))
        }
    }

    fun onAdError(provider: String?) {
        this.onResult?.invoke(false)
        this.onResult = null;
        // Unlike close, this path leaves adRewarded untouched. The flag keeps its value until the
        // next show.
        this.release()
        if (BaseAdManager.isEnabled) {
            AbTestPreferences.getInstance().logEvent(activity, "ad_error", mapOf("ad_type" to AdType.VIDEO.key, "ad_provider" to (provider ?: "unknown")))
        }
    }

    abstract fun release()

    companion object
}
