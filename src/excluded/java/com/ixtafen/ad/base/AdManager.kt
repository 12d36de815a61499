/*
 * AdManager is a singleton facade that forwards banner, interstitial, splash, rewarded-video and
 * native ad calls to the AdCreator passed to initialize, and keeps persisted per-format display
 * counters. initialize must run first, because every call that touches builder fails until it is
 * assigned. Each show and has method for interstitial, splash and video first reads a remote
 * boolean switch that defaults to true, then looks up the ad object from builder. These methods
 * return null when the switch is off or the object is missing, and otherwise return the ad's own
 * result. The skipAd flag is set only from a debugger switch that initialize registers.
 */
package com.ixtafen.ad.base

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ixtafen.ad.base.listener.OnAdCloseListener
import com.ixtafen.ad.base.listener.OnAdLoadedListener
import com.ixtafen.ad.base.util.Log
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.dialog.SimpleDialogCreator
import com.ixtafen.dialog.StateDialogFragment
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.sp_state_notifier.SpState
import com.ixtafen.sp_state_notifier.SpValueNotifier

object AdManager {
    /**
     * Distinct integer platform ids from 1 to 4; PLATFORM carries the same AdCreator.AdPlatform
     * annotation and returns whichever value the builder reports.
     */
    const val SDKX = 4
    const val CHARTBOOST = 2
    const val APPLOVIN = 1
    const val TOPON = 3

    /**
     * Each RECORD constant is a distinct power of two, so several can be OR-ed into one Long and
     * tested separately; for example, RECORD_REQUESTED_BANNER or RECORD_LOADED_BANNER gives 0x03,
     * and 0x03 and RECORD_LOADED_BANNER is nonzero.
     */
    const val RECORD_REQUESTED_BANNER: Long = 0x01
    const val RECORD_LOADED_BANNER: Long = 0x02
    const val RECORD_REQUESTED_INTERSTITIAL: Long = 0x04
    const val RECORD_LOADED_INTERSTITIAL: Long = 0x08
    const val RECORD_REQUESTED_VIDEO: Long = 0x010
    const val RECORD_LOADED_VIDEO: Long = 0x020
    const val RECORD_REQUESTED_NATIVE: Long = 0x040
    const val RECORD_LOADED_NATIVE: Long = 0x080
    const val RECORD_REQUESTED_SPLASH: Long = 0x0100
    const val RECORD_LOADED_SPLASH: Long = 0x0200


    /**
     * lateinit, so reading it before initialize throws UninitializedPropertyAccessException, and
     * that includes every delegating method below and PLATFORM.
     */
    @JvmStatic
    lateinit var builder: AdCreator
    @JvmStatic
    val onAdLoadedNotifier = ChangeNotifier<OnAdLoadedListener>()
    @Deprecated("")
    val onAdClosedNotifier = ChangeNotifier<OnAdCloseListener>()
    /**
     * Has no backing field and asks builder on every read, so it always reflects the current
     * builder.
     */
    @AdCreator.AdPlatform
    val PLATFORM : Int
        get() = builder.adPlatform()


    @JvmStatic
    val adState = SpState("adSpState")

    /**
     * Each counter is persisted under its own key in the AdsKeys.spName store and starts at 0; the
     * readable label is only descriptive text.
     */
    @JvmStatic
    val bannerCount = SpValueNotifier(AdsKeys.spName, AdsKeys.bannerCountKey, 0, "banner展示数", null)
    @JvmStatic
    val interstitialCount = SpValueNotifier(AdsKeys.spName, AdsKeys.interstitialCountKey, 0, "插屏展示数", null)
    @JvmStatic
    val splashCount = SpValueNotifier(AdsKeys.spName, AdsKeys.splashCountKey, 0, "开屏展示数", null)
    @JvmStatic
    val nativeCount = SpValueNotifier(AdsKeys.spName, AdsKeys.nativeCountKey, 0, "原生展示数", null)
    @JvmStatic
    val videoCount = SpValueNotifier(AdsKeys.spName, AdsKeys.videoCountKey, 0, "激励展示数", null)

    /**
     * Wall-clock milliseconds captured when initialize runs; it stays 0 until then.
     */
    internal var appOpenTime : Long = 0L
    /**
     * Changed only by the debugger switch registered in initialize, and it defaults to false.
     */
    internal var skipAd: Boolean = false

    @JvmStatic
    fun initialize(context: Application, builder: AdCreator) {
        // Recorded before anything else, so the timestamp marks the start of initialization rather
        // than the end of builder setup.
        appOpenTime = System.currentTimeMillis()
        // Attaches descriptions to the remote switch keys that the show and has methods later read
        // through EwConfigSDK.getBooleanValue.
        EwConfigSDK.addConfigDesc(AdsKeys.bannerSwitchKey, "banner广告开关")
        EwConfigSDK.addConfigDesc(AdsKeys.interstitialSwitchKey, "插屏广告开关")
        EwConfigSDK.addConfigDesc(AdsKeys.videoSwitchKey, "激励广告开关")
        EwConfigSDK.addConfigDesc(AdsKeys.splashSwitchKey, "开屏广告开关")
        EwConfigSDK.addConfigDesc(AdsKeys.nativeSwitchKey, "原生广告开关")
        EwConfigSDK.addConfigDesc(AdsKeys.interstitialTimeSwitchKey, "插屏广告时间间隔")

        // Assigned before onCreate runs, so AdManager.builder is already set while the creator
        // initializes.
        AdManager.builder = builder
        builder.onCreate(context)
        // Debugger switch that toggles skipping of ads
        DebuggerDataManager["app_ad_platform"]?.add(0, BoolValueInfo(
            "跳过广告", false, "ad_skip",
            onEditListener = { _, skip, _ ->
                skipAd = skip
                skip
            }
        ))
    }

    @JvmStatic
    fun destroyInterstitialAd(activity: FragmentActivity, tag: String? = null) {
        // A null tag selects the default interstitial and any other tag selects the tagged one; a
        // missing ad makes the safe call do nothing. The other interstitial helpers use the same
        // routing.
        if (tag == null) {
            builder.getInterstitial()?.destroyInterstitial(activity)
        } else {
            builder.getInterstitial(tag)?.destroyInterstitial(activity)
        }
    }

    @JvmStatic
    fun setInterstitialDialog(dialog: StateDialogFragment, tag: String? = null) {
        if (tag == null) {
            builder.getInterstitial()?.setDialog(dialog)
        } else {
            builder.getInterstitial(tag)?.setDialog(dialog)
        }
    }

    @JvmStatic
    fun setInterstitialDialog(dialog: Dialog, manager: FragmentManager, tag: String? = null) {
        if (tag == null) {
            // Because of the safe call, SimpleDialogCreator.showDialog is not evaluated when no
            // matching interstitial exists, so the dialog is never shown in that case.
            builder.getInterstitial()?.setDialog(SimpleDialogCreator.showDialog(dialog, manager))
        } else {
            builder.getInterstitial(tag)?.setDialog(SimpleDialogCreator.showDialog(dialog, manager))
        }
    }

    @JvmStatic
    fun closeLoadingDialog(tag: String? = null) {
        if (tag == null) {
            builder.getInterstitial()?.closeLoadingDialog()
        } else {
            builder.getInterstitial(tag)?.closeLoadingDialog()
        }
    }

    @JvmStatic
    fun destroyRewardAd() {
        builder.getVideo()?.destroyVideo()
    }

    @JvmStatic
    fun destroyBanner() {
        builder.destroyBanner()
    }

    @JvmStatic
    fun getBannerHeight(context: Context) = builder.getBannerHeight(context)

    @JvmStatic
    fun showBanner(container: ViewGroup, gravity: Int = Gravity.BOTTOM) {
        builder.showBanner(container, gravity)
    }

    @JvmStatic
    fun hideBanner(container: ViewGroup) {
        builder.hideBanner(container)
    }

    @JvmStatic
    fun showInterstitial(
        activity: FragmentActivity?,
        checkTime: Boolean = false,
        tag: String? = null,
        callback: ((isLoaded: Boolean) -> Unit)? = null
    ): Boolean? {
        // When the switch is off or the ad is missing, null is returned and callback is never
        // invoked here, so callers must treat null as distinct from false.
        if (EwConfigSDK.getBooleanValue(AdsKeys.interstitialSwitchKey, true)) {
            val ad = if (tag == null) builder.getInterstitial() else builder.getInterstitial(tag)
            if (ad == null) {
                Log.i?.info("Interstitial", "插屏对象未实例化")
                return null
            }
            // Returns the ad's own answer, which can be true or false, while null is kept for the
            // two early exits.
            return ad.show(activity, checkTime, callback)
        } else {
            Log.i?.info("Interstitial", "在线参数[${AdsKeys.interstitialSwitchKey}]关闭插屏")
            return null
        }
    }

    @JvmStatic
    fun showSplash(callback: ((isLoaded: Boolean) -> Unit)?): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdsKeys.splashSwitchKey, true)) {
            val splash = builder.getSplash()
            if (splash == null) {
                Log.i?.info("Splash", "开屏对象未实例化")
                return null
            }
            // also logs the outcome without changing the returned value.
            return splash.show(callback).also {
                Log.i?.info("Splash", if (it) "展示开屏" else "开屏未加载")
            }
        } else {
            Log.i?.info("Splash", "在线参数[${AdsKeys.splashSwitchKey}]关闭开屏")
            return null
        }
    }

    @JvmStatic
    fun showVideo(callback: ((isLoaded: Boolean) -> Unit)? = null) {
        // Returns nothing, so callers cannot tell a disabled switch or a missing video from a
        // shown one except through callback, and callback is passed on only in the else branch.
        if (EwConfigSDK.getBooleanValue(AdsKeys.videoSwitchKey, true)) {
            val video = builder.getVideo()
            if (video == null) {
                Log.i?.info("RewardVideo", "激励对象未实例化")
            } else {
                Log.i?.info("RewardVideo", "展示激励")
                video.show(callback)
            }
        } else {
            Log.i?.info("RewardVideo", "在线参数[${AdsKeys.videoSwitchKey}]关闭激励")
        }
    }

    @JvmStatic
    fun hasInterstitial(checkTime: Boolean = false, tag: String? = null): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdsKeys.interstitialSwitchKey, true)) {
            val ad = if (tag == null) builder.getInterstitial() else builder.getInterstitial(tag)
            if (ad == null) {
                Log.i?.info("Interstitial", "插屏对象未实例化")
                return null
            }
            // checkTime is passed on unchanged; what it checks is up to the interstitial object.
            return ad.hasAd(checkTime)
        }
        Log.i?.info("Interstitial", "在线参数[${AdsKeys.interstitialSwitchKey}]关闭插屏")
        return null
    }

    @JvmStatic
    fun hasSplash(): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdsKeys.splashSwitchKey, true)) {
            val splash = builder.getSplash()
            if (splash == null) {
                Log.i?.info("Splash", "开屏对象未实例化")
                return null
            }
            return splash.hasAd().also {
                Log.i?.info("Splash", if (it) "开屏已准备" else "开屏未准备")
            }
        }
        Log.i?.info("Splash", "在线参数[${AdsKeys.splashSwitchKey}]关闭开屏")
        return null
    }

    @JvmStatic
    fun hasVideo(): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdsKeys.videoSwitchKey, true)) {
            val video = builder.getVideo()
            if (video == null) {
                Log.i?.info("RewardVideo", "激励对象未实例化")
            } else {
                // Only this branch returns a non-null value; the missing-object and switched-off
                // paths both fall through to the final return null.
                return video.hasAd().also {
                    Log.i?.info("RewardVideo", if (it) "激励已准备" else "激励未准备")
                }
            }
        } else {
            Log.i?.info("RewardVideo", "在线参数[${AdsKeys.videoSwitchKey}]关闭激励")
        }
        return null
    }

    @JvmStatic
    fun initActivity(activity: AppCompatActivity) {
        builder.initActivity(activity)
    }

    @JvmStatic
    fun updateInterstitialMap(activity: FragmentActivity, map: Map<String, String?>) {
        builder.updateInterstitialMap(activity, map)
    }

    @JvmStatic
    fun getBannerInstance(activity: FragmentActivity, rootView: ViewGroup): AdBanner? {
        return builder.buildBannerInstance(activity, rootView)
    }

    @JvmStatic
    fun getNativeInstance(activity: FragmentActivity, vararg data: Any) : AdNative? {
        // The spread operator forwards the varargs one by one instead of as a single array
        // argument.
        return builder.buildNativeInstance(activity, *data)
    }

    @JvmStatic
    fun isInitialized(context: Context) : Boolean {
        // Delegates directly, so this also throws when initialize has never run, rather than
        // returning false.
        return builder.isInitialized(context)
    }
}
