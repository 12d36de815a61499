/*
 * Keeps one shared on-screen flag for the SDK banner. The flag is set when the banner is rendered
 * and cleared when it is hidden or destroyed, so SdkxAdapter can tell whether a banner fill should
 * count as a show.
 */
package app.ads2

import android.app.Activity
import android.view.ViewGroup
import ads.banner.BaseBannerAd
import app.log.AppLog
import com.ixtafen.sdkx.ads

class BannerAdapter(activity: Activity) : BaseBannerAd(activity) {

    companion object {
        /**
         * The flag lives in the companion object, so every BannerAdapter instance reads and writes
         * the same value.
         */
        private var bannerShown = false
        val isShown: Boolean
            get() = bannerShown
    }
    override fun destroy() {
        AppLog.manager.logger()?.write("隐藏(销毁)banner")
        ads.hideBanner()
        bannerShown = false
    }

    override fun onHide(group: ViewGroup?) {
        AppLog.manager.logger()?.write("隐藏banner")
        ads.hideBanner()
        bannerShown = false
    }

    override fun reload() {
    }

    override fun render(group: ViewGroup?, gravity: Int) {
        AppLog.manager.logger()?.write("展示banner")
        // The flag is set before showBanner is called, so a load event that arrives during that
        // call already sees the banner as shown.
        bannerShown = true
        ads.showBanner(gravity)
    }
}
