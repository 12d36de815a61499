/*
 * Wraps a MAX interstitial for one ad unit, loading at construction and passing MAX events to the
 * interstitial base; load failures schedule a retry, while display failures report an error.
 */
package ads.max

import androidx.fragment.app.FragmentActivity
import ads.banner.InterstitialAdBase
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * The app's own MAX interstitial for one placement, reporting its events to the interstitial base.
 */
class MaxInterstitialAd(activity: FragmentActivity, private val adUnitId: String) : InterstitialAdBase(activity), MaxAdListener {
    private var ad: com.applovin.mediation.ads.MaxInterstitialAd? = null

    init {
        loadAd(activity)
    }

    override fun loadAd(activity: FragmentActivity) {
        // The previous ad is released first, so only one MAX object holds this listener.
        release()
        val max = com.applovin.mediation.ads.MaxInterstitialAd(adUnitId, activity)
        max.setListener(this)
        // Revenue is reported in USD.
        max.setRevenueListener { onPaidEvent(it.networkName, it.revenue, "USD", it.adUnitId, it) }
        ad = max
        max.loadAd()
    }

    override fun release() {
        // The listener is removed before destroy, so the old object's callbacks stop reaching this
        // instance.
        ad?.setListener(null)
        ad?.destroy()
        ad = null
    }

    override fun onAdLoaded(ad: MaxAd) = onAdFill()
    override fun onAdDisplayed(ad: MaxAd) = onAdShown(ad.networkName)
    override fun onAdHidden(ad: MaxAd) = onAdClosed(ad.networkName)
    override fun onAdClicked(ad: MaxAd) = onAdClicked(ad.networkName)
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = scheduleRetry()
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = onAdError(ad.networkName)
}
