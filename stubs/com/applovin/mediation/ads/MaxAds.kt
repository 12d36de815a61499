// Stand-in for the AppLovin MAX SDK's ad classes (com.applovin.mediation.ads; not served by any
// registry here). It behaves as one network with a fill: a load of a non-blank ad unit fills, a
// show of a loaded ad displays it, pays a fixed impression revenue, rewards (rewarded ads, unless
// closed early) and hides it. Every callback arrives asynchronously on the main looper, as the real SDK's do.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** Revenue paid per impression, in USD (an eCPM of 1). */
const val STAND_IN_REVENUE = 0.001
const val STAND_IN_NETWORK = "StandInNetwork"

private val main = Handler(Looper.getMainLooper())

private class StandInAd(override val format: MaxAdFormat, override val adUnitId: String) : MaxAd {
    override val networkName = STAND_IN_NETWORK
    override val placement: String? = null
    override val revenue = STAND_IN_REVENUE
}

private class StandInError(override val code: Int, override val message: String) : MaxError

/** Shared load/show state of the full-screen formats. */
abstract class FullscreenAd internal constructor(val adUnitId: String, private val format: MaxAdFormat) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var requestListener: MaxAdRequestListener? = null
    private var loaded: MaxAd? = null

    val isReady: Boolean get() = loaded != null

    fun setListener(listener: MaxAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }
    fun setRequestListener(listener: MaxAdRequestListener?) { requestListener = listener }
    fun destroy() { listener = null; revenueListener = null; requestListener = null; loaded = null }

    fun loadAd() {
        main.post {
            requestListener?.onAdRequestStarted(adUnitId)
            if (adUnitId.isBlank()) {
                listener?.onAdLoadFailed(adUnitId, StandInError(204, "No Fill"))
            } else {
                val ad = StandInAd(format, adUnitId)
                loaded = ad
                listener?.onAdLoaded(ad)
            }
        }
    }

    fun showAd() {
        val ad = loaded
        loaded = null
        main.post {
            if (ad == null) {
                listener?.onAdDisplayFailed(StandInAd(format, adUnitId), StandInError(-23, "Ad not ready"))
                return@post
            }
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            // A rewarded video plays to its end on the next turn of the main looper; its "Close ad"
            // button ends it before that, without the reward. It covers the activity in front, as
            // the SDK's own ad screen would.
            val front = runCatching { com.ixtafen.ads.currentActivity() }.getOrNull()
            val close = (this as? MaxRewardedAd)?.let { front ?: it.activity }?.let { activity ->
                TextView(activity).apply {
                    text = "Close ad"
                    setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0))
                    setTextColor(Color.WHITE)
                    setOnClickListener { (parent as ViewGroup).removeView(this); listener?.onAdHidden(ad) }
                    activity.addContentView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                }
            }
            main.post {
                if (close != null && close.parent == null) return@post
                (close?.parent as? ViewGroup)?.removeView(close)
                (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, object : MaxReward {
                    override val label = "coins"
                    override val amount = 1
                })
                listener?.onAdHidden(ad)
            }
        }
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : FullscreenAd(adUnitId, MaxAdFormat.INTERSTITIAL)

class MaxAppOpenAd(adUnitId: String, context: Context) : FullscreenAd(adUnitId, MaxAdFormat.APP_OPEN)

class MaxRewardedAd private constructor(adUnitId: String, var activity: Activity) : FullscreenAd(adUnitId, MaxAdFormat.REWARDED) {
    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId, activity) }.also { it.activity = activity }
    }
}

/**
 * A banner view: each load fills it with the network's creative and pays its revenue. It has no
 * refresh timer and no bidding, so extra parameters and auto-refresh change nothing.
 */
class MaxAdView(val adUnitId: String, activity: Activity) : FrameLayout(activity) {
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var requestListener: MaxAdRequestListener? = null

    fun setListener(listener: MaxAdViewAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }
    fun setRequestListener(listener: MaxAdRequestListener?) { requestListener = listener }
    fun setExtraParameter(key: String, value: String?) {}
    fun setLocalExtraParameter(key: String, value: Any?) {}
    fun startAutoRefresh() {}
    fun stopAutoRefresh() {}
    fun destroy() { removeAllViews(); listener = null; revenueListener = null }

    fun loadAd() {
        main.post {
            requestListener?.onAdRequestStarted(adUnitId)
            if (adUnitId.isBlank()) {
                listener?.onAdLoadFailed(adUnitId, StandInError(204, "No Fill"))
                return@post
            }
            removeAllViews()
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0))
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val ad = StandInAd(MaxAdFormat.BANNER, adUnitId)
            listener?.onAdLoaded(ad)
            revenueListener?.onAdRevenuePaid(ad)
        }
    }
}
