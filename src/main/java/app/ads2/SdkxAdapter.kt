/*
 * Connects the sdkX ad SDK to the app's BaseAdManager. init registers this object as the SDK's ad
 * listener. The first canShow call starts the SDK launch flow and returns false. When the flow
 * succeeds, initAds builds the video, interstitial, splash and banner objects, and each later
 * canShow rebuilds them for the given activity. SDK callbacks are routed by ad type to those
 * objects, while banner and revenue events go to the listener and the A/B tracker. Builder gathers
 * the IDs and callbacks that it passes into the constructor.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import ads.banner.BaseAdManager
import ads.banner.BaseBannerAd
import ads.banner.PlacementType
import ads.banner.AdManager.adSpStorage
import ads.banner.AdManager.bannerShowCount
import ads.max.MaxBannerAd
import ads.max.MaxInterstitialAd
import ads.max.MaxAppOpenSplashAd
import app.abtest.AbTestPreferences
import app.debugger.DebugPanel
import app.debugger.DebuggerManager
import app.log.AppLog
import app.settings.SectionItem
import app.settings.TextValueItem
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX

/**
 * sdkx的适配器
 * @param actions 默认ad启动流程
 * @param tag 显示在调试页的版本名
 * @param bannerId banner广告ID
 * @param disableBanner 是否使用自定义Banner，不使用sdkx的Banner
 */
class SdkxAdapter(
    private val actions: List<LaunchAction>?,
    private val launchCallback: ((Activity, LaunchAction) -> Unit)?,
    private val tag: String?,
    private val bannerId: String?,
    private val disableBanner: Boolean,
    private val splashId: String?,
    private val placementIds: Map<String, String>?,
) : BaseAdManager(), AdListener {
    /**
     * The tracker calls in the click, load and revenue callbacks read this, so it must be set
     * before any SDK event arrives.
     */
    private lateinit var application: Application
    /**
     * Becomes true only in the launch flow's success callback. It decides whether canShow starts
     * the flow or only rebinds the adapters.
     */
    private var initialized: Boolean = false
    /**
     * Keeps the debug entries from being added more than once, since initAds runs again on every
     * canShow after the flow succeeds.
     */
    private var debugItemsAdded: Boolean = false
    /**
     * Interstitials are keyed by placement id and kept across activities. An existing one is
     * reattached to the new activity rather than created again.
     */
    private val interstitials = HashMap<String, MaxInterstitialAd>()

    @Suppress("IfThenToElvis")
    private fun initAds(activity: AppCompatActivity) {
        // Each call replaces the previous adapters, which were bound to an older activity, so SDK
        // events routed after this reach the new ones.
        interstitialAd = InterstitialAdapter(activity)
        videoAd = RewardedAdapter(activity)
        // This pairs with canShow, which turns off the SDK's own splash whenever splashId is set.
        splashAd = if (splashId != null) MaxAppOpenSplashAd(activity, splashId) else SplashAdapter(activity)
        with(AppLog.manager) {
            logger()?.write("初始化Activity")
            // If the app_ad_platform section is missing, the block is skipped and the flag stays
            // false, so a later call tries again.
            if (!debugItemsAdded) DebuggerManager.getValue("app_ad_platform")?.apply {
                debugItemsAdded = true
                switchItem()?.let { addItem(it) }
                tag?.let {
                    // The tap handler looks up the current activity in StatePool at tap time
                    // rather than capturing the activity passed in here.
                    DebugPanel.instance.root()?.addItem(TextValueItem("SdkX--$it") { _ ->
                        (StatePool["curActivity"] as? Activity)?.let { current -> ads.showDebugger(current) }
                    })
                }
            }
        }
        // This uses the same condition as canShow. For example, disableBanner true with bannerId
        // "x" gives MaxBannerAd, while disableBanner false or a null bannerId gives BannerAdapter.
        bannerAd = if (disableBanner && bannerId != null) MaxBannerAd(activity, bannerId) else BannerAdapter(activity)
        placementIds?.forEach { (placementId, adUnitId) ->
            if (adUnitId.isBlank()) return@forEach
            val mapAd = interstitials[placementId]
            if (mapAd == null)
                interstitials[placementId] = MaxInterstitialAd(activity, adUnitId)
            else
                mapAd.attachActivity(activity)
        }
    }

    /**
     * 广告类型转内部广告类型
     */
    private fun Ad.toPlacementType(): PlacementType =
        when (type) {
            // The five known types map one to one. Any other type falls back to NATIVE, so revenue
            // for it is still reported.
            AdType.BANNER -> PlacementType.BANNER
            AdType.SPLASH -> PlacementType.SPLASH
            AdType.NATIVE -> PlacementType.NATIVE
            AdType.INTERSTITIAL -> PlacementType.INTERSTITIAL
            AdType.VIDEO -> PlacementType.VIDEO
            else -> PlacementType.NATIVE
        }

    /**
     * Only bannerId is checked here, not disableBanner. A non-null id gives MaxBannerAd and null
     * gives BannerAdapter.
     */
    override fun createBanner(activity: FragmentActivity, rootView: ViewGroup) =
        bannerId?.run { MaxBannerAd(activity, this) } ?: run { BannerAdapter(activity) }

    /**
     * The height comes from MaxBannerAd when bannerId is set, and from the SDK otherwise.
     */
    override fun getBannerHeight(context: Context): Int =
        bannerId?.let { MaxBannerAd.bannerHeight } ?: ads.getBannerHeight()

    /**
     * 在第一次调用启动广告流程时执行，开始启动广告流程，并执行回调
     */
    override fun canShow(activity: AppCompatActivity): Boolean {
        return if (initialized) {
            initAds(activity)
            true
        } else {
            // The SDK's splash and banner are disabled before the flow starts, so the SDK does not
            // show its own units while the app's own units are in use.
            if (splashId != null) {
                ads.disableAd(AdType.SPLASH)
                AppLog.manager.logger()?.write("禁用sdkx开屏")
            }
            if (disableBanner && bannerId != null) {
                ads.disableAd(AdType.BANNER)
                AppLog.manager.logger()?.write("禁用sdkx的Banner")
            }
            AppLog.manager.logger()?.write("调用sdkx的launchFlow")
            // On success, initialized is set before initAds, so the next canShow takes the first
            // branch. On failure, initialized stays false, the activity and the failed action go
            // to launchCallback, and the next canShow starts the flow again.
            sdkX.launchFlow(activity, actions) { action, success ->
                if (success) {
                    initialized = true
                    initAds(activity)
                } else {
                    launchCallback?.invoke(activity, action)
                }
            }
            // Returning false tells the caller that ads are not ready while the flow is still
            // pending.
            false
        }
    }

    override fun init(application: Application) {
        // The application is assigned before the listener is registered, so a callback that logs
        // to the tracker finds it already set.
        this.application = application
        ads.setAdListener(this)
        AppLog.manager.logger()?.write("初始化，设置监听")
    }

    override fun onAdClicked(ad: Ad) {
        AppLog.manager.logger()?.write("广告被点击", ad.type.name, ad.networkName)
        // Video, interstitial and splash clicks go to their adapter objects. These stay null until
        // initAds runs, so events that arrive earlier are dropped.
        when (ad.type) {
            AdType.VIDEO -> videoAd?.onAdClicked(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdClicked(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdClicked(ad.networkName)
            AdType.BANNER -> {
                listener?.trackClick(ad.networkName, PlacementType.BANNER)
                // isEnabled gates only the tracker log. listener.trackClick runs either way.
                if (isEnabled)
                    AbTestPreferences.tracker().log(
                        application, "ad_click",
                        mapOf("ad_type" to PlacementType.BANNER.key(), "ad_provider" to ad.networkName))
            }
            else -> {}
        }
    }

    override fun onAdClosed(ad: Ad) {
        AppLog.manager.logger()?.write("广告关闭", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> videoAd?.onAdClosed(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdClosed(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdClosed(ad.networkName)
            else -> {}
        }
    }

    /**
     * Load failures are only logged and are not forwarded to any adapter.
     */
    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        AppLog.manager.logger()?.write("加载失败", ad.type.name, ad.networkName, e.message)
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        AppLog.manager.logger()?.write("展示失败", ad.type.name, ad.networkName, e.message)
        when (ad.type) {
            AdType.VIDEO -> videoAd?.onAdError(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdError(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdError(ad.networkName)
            else -> {}
        }
    }

    override fun onAdLoaded(ad: Ad) {
        AppLog.manager.logger()?.write("广告加载成功", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> videoAd?.onAdFill(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdFill()
            AdType.SPLASH -> splashAd?.onAdFill()
            AdType.BANNER -> {
                // The time-to-fill event is wrapped in adSpStorage.runOnce with key 2L, and its
                // block returns true.
                adSpStorage.runOnce(2L) {
                    // banner从开始请求到填充所用的秒数
                    val amount = ((System.currentTimeMillis() - BaseBannerAd.startTime) / 1000).toInt()
                    if (isEnabled) AbTestPreferences.tracker().log(application, "ad_counting",
                        mapOf("target_key" to "ad_fill", "ad_type" to PlacementType.BANNER.key(), "amount" to amount))
                    true
                }
                listener?.onAdFilled(ad.networkName, PlacementType.BANNER)
                // A fill counts as a show only while BannerAdapter's shared flag says render ran
                // without a later onHide or destroy.
                if (BannerAdapter.isShown) {
                    bannerShowCount.value = bannerShowCount.value + 1
                    listener?.onAdShown(ad.networkName, PlacementType.BANNER)
                    if (isEnabled) AbTestPreferences.tracker().log(application, "ad_show",
                        mapOf("ad_type" to PlacementType.BANNER.key(), "ad_provider" to ad.networkName))
                }
            }
            else -> {}
        }
    }

    override fun onAdRevenue(ad: Ad) {
        AppLog.manager.logger()?.write("获得广告收益", ad.type.name, ad.networkName)
        val source = ad.networkName
        // Events without revenue data return here, so nothing is tracked for them.
        val revenue = ad.revenue?: return
        val value = revenue.value
        val currencyCode = revenue.currencyCode
        val type = ad.toPlacementType()
        val placement = ad.adUnitId
        listener?.trackRevenue(type, source, value, currencyCode, placement, ad)
        // As with clicks, only the tracker log depends on isEnabled. listener.trackRevenue above
        // always runs.
        if (isEnabled)
            AbTestPreferences.tracker().run {
                log(application, "ad_revenue",
                    mapOf("ad_type" to type.key(), "ad_provider" to source, "revenue" to value, "ad_currency" to currencyCode))
            }
    }

    override fun onAdRewarded(ad: Ad) {
        AppLog.manager.logger()?.write("获得激励奖励", ad.type.name, ad.networkName)
        // Only VIDEO rewards are forwarded. Rewards for other ad types are just logged.
        when (ad.type) {
            AdType.VIDEO -> videoAd?.onRewarded(ad.networkName)
            else -> {}
        }
    }

    override fun onAdShown(ad: Ad) {
        AppLog.manager.logger()?.write("广告展示", ad.type.name, ad.networkName)
        // Banner shows are not handled here. They are counted in onAdLoaded.
        when (ad.type) {
            AdType.VIDEO -> videoAd?.onAdShown(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdShown(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdShown(ad.networkName)
            else -> {}
        }
    }

    /**
     * SdkxAdapter的构建器
     */
    class Builder : BaseAdManager.Builder() {
        private var bannerId: String? = null
        private var disableBanner = false
        private var splashId: String? = null
        private var placementIds: Map<String, String>? = null
        private var version: String? = null
        private var actions: List<LaunchAction>? = null
        private var launchCallback: ((Activity, LaunchAction) -> Unit)? = null
        /**
         * This is the SdkX debug section looked up during construction, or null if the lookup
         * finds nothing.
         */
        private val logger: SectionItem?

        init {
            // The section is registered first so the getValue lookup just after it can find it.
            DebuggerManager.addEntry("app_ad_platform", SectionItem("SdkX"))
            logger = DebuggerManager.getValue("app_ad_platform")?.apply {
                addItem(TextValueItem("点击进入广告调试页") { ctx ->
                    (StatePool["curActivity"] as? Activity)?.apply { ads.showDebugger(this) }
                })
            }
        }

        /**
         * version is passed as the adapter's tag, which names the debug entry.
         */
        override fun build(): BaseAdManager =
            SdkxAdapter(actions, launchCallback, version, bannerId, disableBanner, splashId, placementIds)

        fun self(): BaseAdManager.Builder = this

        /**
         * @param actionCallBack 启动广告流程执行结束后的回调
         */
        fun setLaunchCallback(actionCallBack: (Activity, LaunchAction) -> Unit) = apply {
            launchCallback = actionCallBack
        }

        /**
         * @param bannerId banner广告Id
         * @param disableBanner 是否使用自定义banner，不使用sdxk的banner
         */
        fun setBanner(bannerId: String, disableBanner: Boolean) = apply {
            this.bannerId = bannerId
            this.disableBanner = disableBanner
            // Each call adds another BannerID item, so calling setBanner twice shows two entries.
            logger?.addItem(TextValueItem("BannerID", bannerId, true))
        }

        /**
         * @param version 显示在调试页的版本名
         */
        fun setVersion(version: String) = apply {
            this.version = version
        }
    }
}
