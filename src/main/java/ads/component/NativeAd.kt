/*
 * Wraps a MAX ad view as a native ad: load() fetches it, the view listener marks it ready and
 * passes load, failure, click and revenue events to the given AdListener, and show(params) moves
 * the view into the container that params carries.
 */
package ads.component

import android.app.Activity
import android.view.View
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.NativeAdParams
import com.applovin.mediation.ads.MaxAdView

/**
 * Native ad: a MAX ad view loaded ahead and placed into the container that showNative names.
 */
class NativeAd(private val activity: Activity, adUnitId: String, private val listener: AdListener) :
    BaseAdWrapper(activity, adUnitId, listener) {
    /**
     * The fixed description reported for failures, clicks, shows and revenue; loaded events carry
     * the converted MAX ad instead.
     */
    private val ad = Ad(AdType.NATIVE, "applovinMax", adUnitId)
    private val view = MaxAdView(adUnitId, activity)
    var isReady = false
        private set

    init {
        view.setListener(object : com.applovin.mediation.MaxAdViewAdListener {
            override fun onAdLoaded(ad: com.applovin.mediation.MaxAd) {
                isReady = true
                // The converted ad has its type forced to NATIVE before it reaches the listener.
                listener.onAdLoaded(ad.toAd().copy(type = AdType.NATIVE))
            }
            override fun onAdLoadFailed(adUnitId: String, error: com.applovin.mediation.MaxError) =
                listener.onAdFailedToLoad(this@NativeAd.ad, Exception("errCode:${error.code} msg:${error.message}"))
            override fun onAdClicked(ad: com.applovin.mediation.MaxAd) = listener.onAdClicked(this@NativeAd.ad)
            override fun onAdDisplayed(ad: com.applovin.mediation.MaxAd) {}
            override fun onAdHidden(ad: com.applovin.mediation.MaxAd) {}
            override fun onAdDisplayFailed(ad: com.applovin.mediation.MaxAd, error: com.applovin.mediation.MaxError) {}
            override fun onAdExpanded(ad: com.applovin.mediation.MaxAd) {}
            override fun onAdCollapsed(ad: com.applovin.mediation.MaxAd) {}
        })
        view.setRevenueListener { listener.onAdRevenue(ad.copy(revenue = AdRevenue(it.revenue, "USD"))) }
    }

    fun load() = view.loadAd()

    fun show(params: NativeAdParams) {
        // Does nothing until a load has succeeded.
        if (!isReady) return
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        params.container.addView(view)
        view.visibility = View.VISIBLE
        listener.onAdShown(ad)
    }

    fun hide() {
        view.visibility = View.GONE
    }

    /**
     * The parameterless show always reports FAIL; this ad is shown only through show(params).
     */
    override fun show(callback: ((AdResult) -> Unit)?) {
        callback?.invoke(AdResult.FAIL)
    }
}
