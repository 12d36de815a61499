/*
 * Wraps an AppLovin MAX native ad loader so that an ad is requested as soon as the object is
 * built, then either kept until show() is called or placed at once into a container that an
 * earlier show() left waiting. loadedNativeAd and nativeAdView hold an ad that has loaded but not
 * yet been shown. containerView and nativeAdLayoutParams hold a show request that is still waiting
 * for an ad. showLayoutId picks the layout used for loading and rendering. Clicks, load failures
 * and paid revenue are passed on to the AdNative hooks.
 */
package com.ixtafen.ad.applovin

import android.app.Activity
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixtafen.ad.R
import com.ixtafen.ad.base.AdNative
import com.ixtafen.ad.base.util.Log

/**
 * A defaultLayout of -1 means no custom layout, so loads call loadAd() without a prebuilt view.
 */
class MaxAdNativeImp(
    activity: Activity, unitId: String,
    private val defaultLayout: Int = -1,
) : AdNative(activity), MaxAdRevenueListener {

    /**
     * An ad that has loaded but not been shown; nativeIsReady() reports whether this is non-null.
     */
    private var loadedNativeAd: MaxAd? = null
    private var nativeAdView: MaxNativeAdView? = null
    /**
     * Target of a show() that could not place an ad yet; it is cleared once a loaded view has been
     * added to it.
     */
    private var containerView: ViewGroup? = null
    private var nativeAdLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Layout for the next load or render; an Int extra passed to show() replaces it, and it goes
     * back to defaultLayout after a waiting show completes.
     */
    private var showLayoutId = defaultLayout

    private var nativeAdLoader: MaxNativeAdLoader = MaxNativeAdLoader(unitId, activity)
    val listener: MaxNativeAdListener = object : MaxNativeAdListener() {
        override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd?) {
            Log.i?.info(TAG, "广告已加载", view, ad)
            // Any earlier ad that was never shown is destroyed before it is replaced, so at most
            // one ad is held.
            loadedNativeAd?.let {
                nativeAdLoader.destroy(it)
            }
            val adContainer = containerView
            if (adContainer == null) {
                loadedNativeAd = ad
                nativeAdView = view
            } else {
                // Without a view from the loader, render into the pending layout
                val showView = when {
                    view == null && showLayoutId != -1 -> {
                        createNativeAdView(showLayoutId).apply {
                            nativeAdLoader.render(this, ad)
                        }
                    }
                    else -> view
                }
                // If there is neither a loader view nor a layout, the ad is kept and containerView
                // stays set, so a later load tries to place it again.
                if (showView != null) {
                    adContainer.addView(showView, nativeAdLayoutParams)
                    showLayoutId = defaultLayout
                    containerView = null
                } else {
                    loadedNativeAd = ad
                    nativeAdView = view
                }
            }
            // Fires in both branches, including when the ad was just added to the waiting
            // container.
            onAdLoaded()
        }

        override fun onNativeAdClicked(ad: MaxAd?) {
            onAdClicked(ad?.networkName ?: "unknown")
            Log.i?.info(TAG, "广告被点击")
        }

        override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
            onAdLoadFailed()
            Log.i?.error(TAG, "广告加载失败", error?.message)
        }

        override fun onNativeAdExpired(ad: MaxAd?) {
            Log.i?.error(TAG, "onNativeAdExpired")
            // The expired ad stays in loadedNativeAd until the next onNativeAdLoaded destroys it.
            reloadAd()
        }
    }

    init {
        Log.i?.info(TAG, "初始化")
        nativeAdLoader.setRevenueListener(this)
        nativeAdLoader.setNativeAdListener(listener)
        reloadAd()
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // Missing fields fall back to "unknown" and 0.0, and the currency is always reported as
        // "USD".
        onAdRevenue(ad?.networkName ?: "unknown", ad?.revenue ?: 0.0, "USD", ad?.adUnitId ?: "unknown", ad)
        Log.i?.info(TAG, "获得广告收益")
    }

    override fun reloadAd() {
        // With a layout set, a prebuilt view is passed to the load; otherwise the loader builds
        // its own view.
        if (showLayoutId != -1) {
            nativeAdLoader.loadAd(createNativeAdView(showLayoutId))
        } else {
            nativeAdLoader.loadAd()
        }
    }

    override fun show(container: ViewGroup, layoutParams: ViewGroup.LayoutParams, vararg extra: Any) {
        val nativeAd = loadedNativeAd?.nativeAd
        // An Int as first extra selects the layout for this show
        val layout = extra.firstOrNull().let {
            if (it is Int) {
                showLayoutId = it
                it
            } else {
                null
            }
        }

        // An expired ad is dropped and a new one requested; onNativeAdLoaded then fills the
        // remembered container.
        if (nativeAd?.isExpired == true) {
            containerView = container
            nativeAdLayoutParams = layoutParams
            loadedNativeAd?.let {
                nativeAdLoader.destroy(it)
            }
            loadedNativeAd = null
            reloadAd()
        }else if(nativeAd?.isExpired == false){
            // A layout extra renders a fresh view from the stored ad; otherwise the view delivered
            // by the loader is used, which may be null.
            val showView = when {
                layout != null -> {
                    createNativeAdView(layout).apply {
                        nativeAdLoader.render(this, loadedNativeAd)
                    }
                }

                else -> nativeAdView
            }
            if (showView != null) {
                container.addView(showView, layoutParams)
                // Clearing the ad makes nativeIsReady() false and stops the same view being added
                // twice; no new load is started here.
                loadedNativeAd = null
                nativeAdView = null
            } else {
                containerView = container
                nativeAdLayoutParams = layoutParams
            }
        }else{
            // With no native ad object, only the container is remembered; no load is started, so
            // it is filled by a load already running or started later.
            containerView = container
            nativeAdLayoutParams = layoutParams
        }
    }

    private fun createNativeAdView(layoutId: Int): MaxNativeAdView {
        // Each ad slot is bound to a fixed view id from this module's R, so a custom layout is
        // expected to use these ids.
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.applovin_title_text_view)
            .setBodyTextViewId(R.id.applovin_body_text_view)
            .setStarRatingContentViewGroupId(R.id.applovin_star_rating_view)
            .setAdvertiserTextViewId(R.id.applovin_advertiser_textView)
            .setIconImageViewId(R.id.applovin_icon_image_view)
            .setMediaContentViewGroupId(R.id.applovin_media_view_container)
            .setOptionsContentViewGroupId(R.id.applovin_ad_options_view)
            .setCallToActionButtonId(R.id.applovin_cta_button)
            .build()
        return MaxNativeAdView(binder, activity)
    }

    override fun nativeIsReady(): Boolean {
        return loadedNativeAd != null
    }

    /**
     * Only the unshown ad is destroyed; views already added to a container and any waiting
     * container are left as they are.
     */
    override fun hide() {
        loadedNativeAd?.let {
            nativeAdLoader.destroy(it)
        }
        loadedNativeAd = null
    }

    override fun destroyNative() {
        loadedNativeAd?.let {
            nativeAdLoader.destroy(it)
        }
        // The held ad is released first, then the loader itself.
        nativeAdLoader.destroy()
        loadedNativeAd = null
    }

    companion object {
        private const val TAG = "MaxNative"
    }
}
