/*
 * Holds the process-wide ad state. init stamps the start time, registers the ad switch and
 * interval config keys, stores the BaseAdManager and starts it, then adds a skip switch at the top
 * of the debugger's ad section. attachActivity, createBannerAd and getBannerHeight only forward to
 * that builder. The ad base classes read initTime to report request latency, use adSpStorage for
 * their one-time logging, notify fillListeners and globalListeners, and increment the persisted
 * show counters kept here.
 */
package ads.banner

import ads.callback.AdCloseListener
import ads.callback.AdFillListener
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.debugger.DebuggerManager
import app.settings.SwitchItem
import common.ListenerList
import config.ConfigSourceType
import storage.SpFlags
import storage.SpItem

/**
 * Entry point for ads. init must run before attachActivity, createBannerAd or getBannerHeight, because
 * builder is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 */
object AdManager {
    @JvmStatic
    lateinit var builder: BaseAdManager
    /**
     * Set only by the debugger skip switch. It stays false when the debugger has no
     * app_ad_platform section.
     */
    var switchOn = false
    @JvmStatic
    val fillListeners = ListenerList<AdFillListener>()
    val globalListeners = ListenerList<AdCloseListener>()
    /**
     * Epoch milliseconds of the last init call. Request-latency amounts are measured from it.
     */
    var initTime: Long = 0
        private set

    @JvmStatic
    fun init(context: Application, builder: BaseAdManager) {
        initTime = System.currentTimeMillis()
        ConfigSourceType.register(AdConfigKeys.bannerSwitchKey, "banner广告开关")
        ConfigSourceType.register(AdConfigKeys.interstitialSwitchKey, "插屏广告开关")
        ConfigSourceType.register(AdConfigKeys.rewardSwitchKey, "激励广告开关")
        ConfigSourceType.register(AdConfigKeys.splashSwitchKey, "开屏广告开关")
        ConfigSourceType.register(AdConfigKeys.nativeSwitchKey, "原生广告开关")
        ConfigSourceType.register(AdConfigKeys.interstitialIntervalKey, "插屏广告时间间隔")
        // Stored before builder.init runs, so the field is already set during that call.
        AdManager.builder = builder
        builder.init(context)

        val section = DebuggerManager.getValue("app_ad_platform")
        // Index 0 puts the switch first in the section. The callback copies each toggle into
        // switchOn and returns the new value.
        section?.insertItemAt(0, SwitchItem("跳过广告", false, "ad_skip") { _, value, _ ->
            switchOn = value
            value
        })
    }

    @JvmStatic
    fun attachActivity(activity: AppCompatActivity) {
        builder.show(activity)
    }

    @JvmStatic
    fun createBannerAd(activity: FragmentActivity, rootView: ViewGroup): BaseBannerAd {
        return builder.createBanner(activity, rootView)
    }

    @JvmStatic
    val adSpStorage = SpFlags("adSpState")
    @JvmStatic
    fun getBannerHeight(context: Context): Int {
        return builder.getBannerHeight(context)
    }

    //banner展示统计
    @JvmStatic
    val bannerShowCount =
        SpItem(AdConfigKeys.statsGroupKey, AdConfigKeys.bannerShowCountKey, 0, "banner展示数", null)


    //插屏展示统计
    @JvmStatic
    val interstitialShowCount = SpItem(
        AdConfigKeys.statsGroupKey,
        AdConfigKeys.interstitialShowCountKey,
        0,
        "插屏展示数",
        null
    )

    //开屏展示统计
    @JvmStatic
    val splashShowCount = SpItem(AdConfigKeys.statsGroupKey, AdConfigKeys.splashShowCountKey, 0, "开屏展示数", null)


    //原生展示统计
    val nativeShowCount = SpItem(
        AdConfigKeys.statsGroupKey,
        AdConfigKeys.nativeShowCountKey,
        0,
        "原生展示数",
        null
    )


    //激励展示统计
    @JvmStatic
    val rewardShowCount = SpItem(AdConfigKeys.statsGroupKey, AdConfigKeys.rewardShowCountKey, 0, "激励展示数", null)

}
