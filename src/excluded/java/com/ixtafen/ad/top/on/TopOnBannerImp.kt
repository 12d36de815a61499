/*
 * Wraps a TopOn ATBannerView as an AdBanner and reports its events to the base class. Construction
 * sizes the view, attaches it to an optional container, starts loading and then hides it, so it
 * becomes visible only through showBannerImp. Listener callbacks look up the ad network through
 * TopOnHelper and forward load, show, click and revenue events to AdBanner hooks. showBannerImp
 * and hideBannerImp change the view in place only when the container is null or is its current
 * parent; showing in any other container moves the view there. bannerHeight lives in the companion
 * object, so every instance writes the same value.
 */
package com.ixtafen.ad.top.on

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.ixtafen.ad.base.AdBanner
import com.ixtafen.ad.base.util.Log

class TopOnBannerImp(
    activity: Activity,
    bannerId: String,
    container: ViewGroup? = null
) : AdBanner(activity), ATBannerListener {

    private val adView = ATBannerView(activity)
    private var showing = false

    init {
        // Starts from the 320x50 ratio applied to screen width, e.g. 1080 px wide gives
        // 1080*50/320 = 168 after integer division.
        bannerHeight = activity.resources.displayMetrics.widthPixels * 50 / 320
        adView.placementId = bannerId
        adView.setBannerAdListener(this)
        container?.let { addViewToContainer(it) }
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size; a positive
        // measured height replaces the ratio estimate.
        adView.measure(0, 0)
        if (adView.measuredHeight > 0) {
            bannerHeight = adView.measuredHeight
        }

        adView.loadAd()
        // Loading starts before hiding, so the ad can load while the view stays out of sight until
        // a show call.
        hideBanner()
    }

    private fun addViewToContainer(container: ViewGroup) {
        // Full screen width with the 320x50 banner aspect ratio
        val width = activity.resources.displayMetrics.widthPixels
        val height = width * 50 / 320
        // ConstraintLayout and FrameLayout get params that pin the banner to the bottom; other
        // containers get plain size-only params with no position.
        val params = when (container) {
            is ConstraintLayout -> {
                val params = ConstraintLayout.LayoutParams(width, height)
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params
            }
            is FrameLayout -> FrameLayout.LayoutParams(width, height, Gravity.BOTTOM)
            else -> ViewGroup.LayoutParams(width, height)
        }
        // The largest possible elevation draws the banner above siblings that have a lower
        // elevation.
        adView.elevation = Float.MAX_VALUE
        container.addView(adView, params)
    }

    override fun destroyBanner() {
        hideBanner()
        adView.destroy()
    }

    override fun hideBannerImp(container: ViewGroup?) {
        // A request aimed at a container that doesn't hold this view is ignored, leaving the
        // banner visible.
        if (container != null && container != adView.parent) return
        adView.visibility = View.GONE
        showing = false
    }

    override fun onBannerAutoRefreshFail(adError: AdError?) {
        Log.i?.info(TAG, "广告刷新失败", adError?.desc)
    }

    override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        // An auto-refresh is reported as a fresh load, followed by revenue when adInfo is present.
        onAdLoaded(network)
        adInfo ?: return
        onAdRevenue(network, adInfo.publisherRevenue.toDouble(), adInfo.currency, adInfo.networkPlacementId, adInfo)
    }

    override fun onBannerClicked(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        Log.i?.info(TAG, "广告被点击", network)
        onAdClicked(network)
    }

    override fun onBannerClose(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        Log.i?.info(TAG, "广告关闭", network)
    }

    override fun onBannerFailed(adError: AdError?) {
        Log.i?.error(TAG, "广告加载失败", adError?.desc)
        // No adInfo is available here, so the failure is reported with a null network.
        onAdLoadFailed(null)
    }

    override fun onBannerLoaded() {
        Log.i?.info(TAG, "广告加载成功")
        onAdLoaded(null)
    }

    override fun onBannerShow(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        Log.i?.info(TAG, "广告展示", network)
        onAdShow(network)
        adInfo ?: return
        onAdRevenue(network, adInfo.publisherRevenue.toDouble(), adInfo.currency, adInfo.networkPlacementId, adInfo)
    }

    override fun reloadAd() {
        adView.loadAd()
    }

    override fun showBannerImp(container: ViewGroup?, gravity: Int) {
        // A null container means "wherever the view already is"; only then are the current layout
        // params edited in place.
        if (container === null || container == adView.parent) {
            when (val params = adView.layoutParams) {
                is ConstraintLayout.LayoutParams -> {
                    // Gravity values other than TOP or BOTTOM leave the existing constraints
                    // unchanged.
                    when (gravity) {
                        Gravity.TOP -> {
                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        }
                        Gravity.BOTTOM -> {
                            params.topToTop = ConstraintLayout.LayoutParams.UNSET
                            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
                }
                is FrameLayout.LayoutParams -> params.gravity = gravity
            }
            // Reassigning the params makes the edited constraints or gravity take effect in
            // layout.
            adView.layoutParams = params
        } else {
            (adView.parent as? ViewGroup)?.removeView(adView)
            addViewToContainer(container)
        }
        adView.visibility = View.VISIBLE
        showing = true
    }

    companion object {
        private const val TAG = "TopOnBanner"

        @Suppress("MemberVisibilityCanBePrivate")
        var bannerHeight = 150
    }
}
