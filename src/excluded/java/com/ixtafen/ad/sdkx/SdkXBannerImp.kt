/*
 * Connects the banner base class to the `ads` object. Showing passes the gravity to
 * ads.showBanner, and hiding and destroying both call ads.hideBanner. Show and hide also update
 * the bannerShowing flag, which destroy leaves unchanged.
 */
package com.ixtafen.ad.sdkx

import android.app.Activity
import android.view.ViewGroup
import com.ixtafen.ad.base.AdBanner
import com.ixtafen.ad.base.util.Log
import com.ixtafen.sdkx.ads

class SdkXBannerImp(activity: Activity) : AdBanner(activity) {

    companion object {
        /**
         * This sits in the companion object, so every instance in the module shares one flag.
         */
        internal var bannerShowing = false
    }

    override fun destroyBanner() {
        Log.i?.info("隐藏(销毁)banner")
        ads.hideBanner()
    }

    override fun hideBannerImp(container: ViewGroup?) {
        Log.i?.info("隐藏banner")
        ads.hideBanner()
        bannerShowing = false
    }

    override fun showBannerImp(container: ViewGroup?, gravity: Int) {
        Log.i?.info("展示banner")
        bannerShowing = true
        ads.showBanner(gravity)
    }

    override fun reloadAd() {}

}
