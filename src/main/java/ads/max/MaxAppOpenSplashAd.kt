/*
 * Adapts an AppLovin MAX app-open ad to SplashAdBase: each MAX callback logs a line and forwards
 * to the matching inherited hook, putting "unknown" in place of a null network name. Loading
 * starts as soon as the object is built, and reload simply loads again.
 */
package ads.max

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import adlog.AdLogs
import ads.banner.SplashAdBase

class MaxAppOpenSplashAd(context: Context, splashId: String) : SplashAdBase(context), MaxAdListener, MaxAdRevenueListener {
    private val appOpenAd: MaxAppOpenAd =
        MaxAppOpenAd(splashId, context).apply {
            // The listener is attached before loadAd so that the first load's result reaches this
            // object.
            setListener(this@MaxAppOpenSplashAd)
            loadAd()
            setRevenueListener(this@MaxAppOpenSplashAd)
        }

    override fun reload() {
        AdLogs.logger.printer()?.info("MaxSplash", "加载广告")
        appOpenAd.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
        AdLogs.logger.printer()?.info("MaxSplash", "广告被点击")
        // This resolves to the inherited onAdClicked(String) overload, not back to this MaxAd
        // method.
        onAdClicked(ad.networkName ?: "unknown")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogs.logger.printer()?.warn("MaxSplash", "广告展示失败", ad.networkName)
        onAdError(ad.networkName ?: "unknown")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogs.logger.printer()?.info("MaxSplash", "广告展示")
        onAdShown(ad.networkName ?: "unknown")
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogs.logger.printer()?.info("MaxSplash", "广告隐藏")
        onAdClosed(ad.networkName ?: "unknown")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogs.logger.printer()?.warn("MaxSplash", "广告加载失败", error.code, error.message, adUnitId)
        // Load failures go to scheduleRetry, while display failures go to onAdError.
        scheduleRetry()
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdLogs.logger.printer()?.info("MaxSplash", "广告加载成功")
        onAdFill()
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        AdLogs.logger.printer()?.info("MaxSplash", "获得广告收益", ad.networkName)
        // MAX reports revenue in US dollars, so the currency is fixed.
        onPaidEvent(
            ad.networkName ?: "unknown",
            ad.revenue,
            "USD",
            ad.adUnitId ?: "unknown",
            ad,
        )
    }
}
