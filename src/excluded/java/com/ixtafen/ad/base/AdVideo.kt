/*
 * Base class for rewarded video ads: subclasses load and show the ad and call the internal onAd*
 * hooks, which pass each event to AdCreator.eventlistener, the AdManager notifiers and, when
 * enableYifan is set, event logging. The callback given to show is held until onAdClose or
 * onAdShowFailed, which invoke it once and then clear it. onAdClose passes on the reward flag that
 * onAdReward set and then resets it. After a close or a show failure the ad reloads, and failed
 * loads retry after a growing delay. When AdManager.skipAd is set, show runs a simulated flow
 * instead of a real ad.
 */
package com.ixtafen.ad.base

import android.app.Activity
import android.text.format.DateUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MemoryHandler
import java.util.concurrent.TimeUnit

abstract class AdVideo(protected var activity: Activity) {

    /**
     * Set by onAdReward, and cleared both by onAdShow and once onAdClose has passed it on.
     */
    protected var reward: Boolean = false
    protected var closeCallBack: ((Boolean) -> Unit)? = null
    private var retryAttempt: Int = 0
    /**
     * Taken once at construction, so later reloads do not reset it.
     */
    private val startLoadTime = System.currentTimeMillis()

    /**
     * Returns true while skipAd is set, so callers can show the simulated flow without a loaded
     * ad.
     */
    fun hasAd(): Boolean = AdManager.skipAd || hasAdImp()

    init {
        AdManager.adState.noState(16L) {
            if (AdCreator.enableYifan) {
                // The amount is whole seconds from app open to creating this object; 12500 ms
                // gives 12.
                EwEventSDK.getYIFAN().logEvent(
                    this.activity,
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType.VIDEO.value,
                        "amount" to ((startLoadTime - AdManager.appOpenTime) / DateUtils.SECOND_IN_MILLIS).toInt()
                    )
                )
            }
            true
        }
    }

    protected abstract fun hasAdImp(): Boolean

    internal fun onAdClicked(adProvider: String?) {
        AdCreator.eventlistener?.onAdClicked(adProvider, AdType.VIDEO)
        if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(
                activity, "ad_click",
                mapOf(
                    "ad_type" to AdType.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown"),
                )
            )
        }
    }

    internal fun onAdClose(adProvider: String?) {
        val reward = this.reward
        closeCallBack?.invoke(reward)
        // Cleared so that a later close or show failure cannot invoke the same caller callback
        // again.
        this.closeCallBack = null
        AdManager.onAdClosedNotifier.notifyListeners { onAdClose(AdType.VIDEO, reward) }
        this.reward = false

        if (AdCreator.enableYifan) {
            if (reward)
                EwEventSDK.getYIFAN().logEvent(
                    activity, "ad_ok",
                    mapOf(
                        "ad_type" to AdType.VIDEO.value,
                        "ad_provider" to (adProvider ?: "unknown"),
                    )
                )
            else
                EwEventSDK.getYIFAN().logEvent(
                    activity, "ad_cancel",
                    mapOf(
                        "ad_type" to AdType.VIDEO.value,
                        "ad_provider" to (adProvider ?: "unknown"),
                    )
                )
        }
        AdCreator.eventlistener?.onAdClose(adProvider, AdType.VIDEO)
        // Reloads after every close so a fresh ad can be ready for the next show.
        reloadAd()
    }

    internal fun onAdLoadFailed() {
        retryAttempt++
        val delayMillis = TimeUnit.SECONDS.toMillis(4L shl retryAttempt.coerceAtMost(4))
        MemoryHandler.postDelayed({ reloadAd() }, delayMillis)
    }

    internal fun onAdLoaded(adProvider: String?) {
        AdManager.adState.noState(32L) {
            val time =
                ((System.currentTimeMillis() - startLoadTime) / DateUtils.SECOND_IN_MILLIS).toInt()
            if (AdCreator.enableYifan) {
                EwEventSDK.getYIFAN().logEvent(
                    activity,
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_fill",
                        "ad_type" to AdType.VIDEO.value,
                        "amount" to time
                    )
                )
            }
            true
        }
        AdManager.onAdLoadedNotifier.notifyListeners { onAdLoadSuccess(AdType.VIDEO) }
        AdCreator.eventlistener?.onAdLoaded(adProvider, AdType.VIDEO)
        // Resets the backoff, so the next failure waits 8 s again.
        retryAttempt = 0
    }

    internal fun onAdRevenue(
        adProvider: String,
        adValue: Double,
        adCurrency: String,
        adUnit: String,
        rawData: Any?
    ) {
        AdCreator.eventlistener?.onAdRevenue(
            AdType.VIDEO,
            adProvider,
            adValue,
            adCurrency,
            adUnit,
            rawData
        )
        if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(
                activity, "ad_revenue",
                mapOf(
                    "ad_type" to AdType.VIDEO.value,
                    "ad_provider" to adProvider,
                    "revenue" to adValue,
                    "ad_currency" to adCurrency,
                )
            )
        }
    }

    internal fun onAdReward(adProvider: String?) {
        AdCreator.eventlistener?.onAdReward(adProvider, AdType.VIDEO)
        // Adds one to the shared videoCount for each reward.
        AdManager.videoCount.value = (AdManager.videoCount.value + 1)
        reward = true
    }

    internal fun onAdShow(adProvider: String?) {
        // Clears any earlier reward, so only a reward given during this showing counts at close.
        reward = false
        AdCreator.eventlistener?.onAdShow(adProvider, AdType.VIDEO)
        if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(
                activity, "ad_show",
                mapOf(
                    "ad_type" to AdType.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown"),
                )
            )
        }
    }

    internal fun onAdShowFailed(adProvider: String?) {
        // A failed showing reports no reward to the caller.
        closeCallBack?.invoke(false)
        this.closeCallBack = null
        reloadAd()

        if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(
                activity, "ad_error",
                mapOf(
                    "ad_type" to AdType.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown"),
                )
            )
        }
    }

    protected abstract fun showVideoImp()

    abstract fun reloadAd()

    abstract fun destroyVideo()

    fun resetVideo(activity: Activity) {
        // Later log events use the new activity; the subclass is reset only after this.
        this.activity = activity
        innerResetVideo(activity)
    }

    abstract fun innerResetVideo(activity: Activity)

    /**
     * 展示视频
     * @param callback 视频关闭回调
     */
    fun show(callback: ((Boolean) -> Unit)? = null) {
        // Stored before the branch so the real ad and the simulated flow both reach it on close.
        closeCallBack = callback
        if (AdManager.skipAd) {
            onAdShow("inner_test")
            (StatePool.get("curActivity") as? FragmentActivity)?.let {
                // Only the buttons can end the dialog: it cannot be cancelled and its key listener
                // consumes every key. "关闭" grants the reward before closing, while "中断" closes
                // with reward false.
                AlertDialog.Builder(it)
                    .setTitle("广告")
                    .setMessage("模拟广告流程")
                    .setPositiveButton("关闭") { _, _ ->
                        onAdReward("inner_test")
                        onAdClose("inner_test")
                    }
                    .setNegativeButton("中断") { _, _ -> onAdClose("inner_test") }
                    .setCancelable(false)
                    .setOnKeyListener { _, _, _ -> true }
                    .show()
            } ?: run {
                // With no FragmentActivity in StatePool, the reward and close happen at once, so
                // the callback gets true.
                onAdReward("inner_test")
                onAdClose("inner_test")
            }
        } else
            showVideoImp()
    }

    companion object {
        const val TAG = "RewardVideo"
    }

}
