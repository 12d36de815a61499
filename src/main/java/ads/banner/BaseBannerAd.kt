/*
 * Base for banner ads: subclasses load and render the view, then report loads, clicks, errors and
 * revenue through the protected hooks, which forward to BaseAdManager.listener and, when
 * BaseAdManager.isEnabled is set, to Analytics. showBanner passes its gates and sets pendingShow,
 * so a later onAdFilled counts as a show, and hideBanner clears that flag. Failed loads are
 * retried on the main thread with a growing delay until a fill resets the counter.
 */
package ads.banner

import android.app.Activity
import android.view.ViewGroup
import adlog.AdLogs
import analytics.Analytics
import onlineconfig.OnlineParams
import app.version.MainHandler
import java.util.concurrent.TimeUnit

abstract class BaseBannerAd(private val activity: Activity) {
    private var pendingShow: Boolean = false

    init {
        // Passes AdManager.adSpStorage.runOnce key 1 and a block that logs an ad_request count,
        // whose amount is the seconds from AdManager.initTime to when this class was loaded: 10000
        // ms and 13500 ms give 3. The block returns true.
        AdManager.adSpStorage.runOnce(1L) {
            if (BaseAdManager.isEnabled) {
                Analytics.getInstance().logEvent(
                    getActivity(),
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType.BANNER.value,
                        "amount" to ((startTime - AdManager.initTime) / 1000).toInt(),
                    ),
                )
            }
            true
        }
    }

    /**
     * 隐藏banner
     */
    fun hideBanner(view: ViewGroup? = null) {
        // Clearing the flag first keeps fills that arrive after hiding from being counted as
        // shows.
        pendingShow = false
        onHide(view)
    }

    protected abstract fun onHide(view: ViewGroup?)

    protected fun getActivity(): Activity = activity

    /** reload banner */
    abstract fun reload()

    /** destroy banner */
    abstract fun destroy()

    /** render banner */
    protected abstract fun render(
        root: ViewGroup?,
        gravity: Int,
    )

    /** track ad click */
    protected fun trackClick(
        adProvider: String?,
    ) {
        // Analytics depends on the global switch, but the listener is told of the click either
        // way.
        if (BaseAdManager.isEnabled) {
            Analytics.getInstance().logEvent(
                activity,
                "ad_click",
                mapOf(
                    "ad_type" to AdType.BANNER.value,
                    "ad_provider" to (adProvider ?: "unknown"),
                ),
            )
        }
        BaseAdManager.listener?.onAdClicked(adProvider, AdType.BANNER)
    }

    /** current retry count */
    private var retryCount: Int = 0

    /** reload the banner after a failed load */
    private fun retryLoad(ad: BaseBannerAd) {
        // A retry posted earlier does nothing once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return
        ad.reload()
    }

    /** the single pending reload */
    private val retryTask = Runnable { retryLoad(this) }

    /** notify load failed; retries with a growing delay */
    protected fun onAdError(
        adProvider: String?,
    ) {
        // After the increment, the delay is 2 shl min(retryCount, 6) seconds: 4 s on the first
        // error, then 8, 16, 32 and 64, and 128 s from the sixth error on, until onAdFilled resets
        // the count.
        val delay = TimeUnit.SECONDS.toMillis(2L shl (++retryCount).coerceAtMost(6))
        // Each error posts a reload on the main thread, replacing any reload still pending.
        MainHandler.getHandler().removeCallbacks(retryTask)
        MainHandler.getHandler().postDelayed(retryTask, delay)
        if (BaseAdManager.isEnabled) {
            Analytics.getInstance().logEvent(
                activity,
                "ad_error",
                mapOf(
                    "ad_type" to AdType.BANNER.value,
                    "ad_provider" to (adProvider ?: "unknown"),
                ),
            )
        }
    }

    /** notify view event */
    protected fun onAdEvent(adProvider: String?) {
    }

    /** notify view loaded */
    protected fun onAdFilled(adProvider: String?) {
        // The key 2 block logs an ad_fill count in seconds since this class was loaded, not since
        // this instance's request.
        AdManager.adSpStorage.runOnce(2L) {
            val count = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (BaseAdManager.isEnabled) {
                Analytics.getInstance().logEvent(
                    getActivity(),
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_fill",
                        "ad_type" to AdType.BANNER.value,
                        "amount" to count,
                    ),
                )
            }
            true
        }
        BaseAdManager.listener?.onAdLoaded(
            adProvider,
            AdType.BANNER,
        )
        // pendingShow stays true until hideBanner, so every later fill is also counted as a show.
        if (pendingShow) {
            AdManager.bannerShowCount.value += 1
            BaseAdManager.listener?.onAdShown(adProvider, AdType.BANNER)
            if (BaseAdManager.isEnabled) {
                Analytics.getInstance().logEvent(
                    activity,
                    "ad_show",
                    mapOf(
                        "ad_type" to AdType.BANNER.value,
                        "ad_provider" to (adProvider ?: "unknown"),
                    ),
                )
            }
        }
        // Resetting here makes the next error after a successful fill start again at a 4 s delay.
        retryCount = 0
    }

    /** track ad revenue */
    protected fun trackRevenue(
        adProvider: String,
        adRevenue: Double,
        adCurrency: String,
        adUnit: String,
        data: Any?,
    ) {
        // The listener gets the revenue even when the global switch is off, and only the Analytics
        // event depends on that switch.
        BaseAdManager.listener?.onAdRevenue(AdType.BANNER, adProvider, adRevenue, adCurrency, adUnit, data)
        if (BaseAdManager.isEnabled) {
            Analytics.getInstance().logEvent(
                activity,
                "ad_revenue",
                mapOf(
                    "ad_type" to AdType.BANNER.value,
                    "ad_provider" to adProvider,
                    "revenue" to adRevenue,
                    "ad_currency" to adCurrency,
                ),
            )
        }
    }

    /**
     * startTime is set once when the class loads and is shared by every banner, so all
     * elapsed-time counts measure from that moment.
     */
    companion object {
        /** time the banner class was first loaded */
        val startTime: Long = System.currentTimeMillis()
    }

    fun showBanner(view: ViewGroup?, gravity: Int) {
        // A true result marks a user without ads, so nothing renders and pendingShow is left
        // unchanged.
        if (BaseAdManager.enabledProvider()) {
            AdLogs.logger.printer()?.info("Banner", "请求展示banner", "无广告用户，不展示")
            return
        }
        // the banner can be switched off by an online parameter
        val isEnable = OnlineParams.getBoolean(BannerConfig.switchKey, true)
        if (!isEnable) {
            AdLogs.logger.printer()?.info("Banner", "请求展示banner", "在线参数[${BannerConfig.switchKey}]关闭Banner")
            return
        }
        AdLogs.logger.printer()?.info("Banner", "请求展示banner", "加载展示中...")
        // Set before render so that a fill reported during or after rendering is counted as a
        // show.
        pendingShow = true
        render(view, gravity)
    }
}
