/*
 * Shows a MAX adaptive banner: render creates one MaxAdView on first use, attaches it to a
 * container and loads it with auto refresh, onHide detaches it for reuse, and destroy frees it so
 * the next render starts fresh. MAX callbacks are passed on to the banner base.
 */
package ads.max

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.banner.BaseBannerAd
import adlog.AdLogs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

/**
 * The app's own MAX banner: a MaxAdView placed in the given container, reporting its events to
 * the banner base.
 */
class MaxBannerAd(activity: Activity, private val bannerId: String) : BaseBannerAd(activity), MaxAdViewAdListener {
    private var view: MaxAdView? = null

    companion object {
        /** The adaptive banner height in pixels, set when a banner is created. */
        var bannerHeight: Int = 0
            private set
    }

    init {
        // The adaptive banner height comes in dp and is converted to pixels; each new banner
        // overwrites this shared value.
        bannerHeight = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
    }

    override fun render(root: ViewGroup?, gravity: Int) {
        // Listeners and the adaptive flag are set once, when the view is first created.
        val v = view ?: MaxAdView(bannerId, getActivity()).also {
            it.setListener(this)
            it.setRevenueListener { ad -> trackRevenue(ad.networkName, ad.revenue, "USD", ad.adUnitId, ad) }
            it.setExtraParameter("adaptive_banner", "true")
            view = it
        }
        // Skipped when the view is already attached, so repeated renders don't add it twice.
        if (v.parent == null) {
            // Gravity is combined with horizontal centering, so BOTTOM becomes bottom-centered; a
            // null root adds the banner to the activity content.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, gravity or Gravity.CENTER_HORIZONTAL)
            if (root != null) root.addView(v, params) else getActivity().addContentView(v, params)
        }
        AdLogs.logger.printer()?.info("MaxBanner", "加载广告", bannerId)
        v.loadAd()
        v.startAutoRefresh()
    }

    override fun onHide(view: ViewGroup?) {
        this.view?.let {
            it.stopAutoRefresh()
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    override fun reload() {
        view?.loadAd()
    }

    override fun destroy() {
        onHide(null)
        view?.destroy()
        view = null
    }

    override fun onAdLoaded(ad: MaxAd) = onAdFilled(ad.networkName)
    /**
     * No MaxAd exists for a failed load, so no network name is passed.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = onAdError(null)
    override fun onAdClicked(ad: MaxAd) = trackClick(ad.networkName)
    override fun onAdDisplayed(ad: MaxAd) = onAdEvent(ad.networkName)
    override fun onAdHidden(ad: MaxAd) = onAdEvent(ad.networkName)
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = onAdError(ad.networkName)
    override fun onAdExpanded(ad: MaxAd) = onAdEvent(ad.networkName)
    override fun onAdCollapsed(ad: MaxAd) = onAdEvent(ad.networkName)
}
