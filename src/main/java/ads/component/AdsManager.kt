/*
 * Single AdsComponent that reads ad unit ids from remote config, builds one wrapper per ad type
 * and routes the app's has, show and hide calls to them. initAds runs once: it stacks revenue
 * listeners over a logging listener around the delegating proxy, optionally registers Amazon for
 * banners, creates wrappers for configured types not yet disabled, then posts finishInit to the
 * main thread to start loading. The ready flag gates hasAd, showAd and the banner methods, and
 * banner requests made earlier are kept in bannerPending for finishInit. disableAd works before or
 * after init.
 */
package ads.component

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.ads.HotSplashAd
import com.ixtafen.ads.MaxSplashAd
import com.ixtafen.ads.getRemoteString
import com.ixtafen.ads.initCheck
import com.ixtafen.ads.isTestMode
import com.ixtafen.ads.isValidValue
import com.ixtafen.ads.setSkipSplash
import com.ixtafen.ads.withAmazonInit
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.AdsComponent
import com.ixtafen.sdkx.NativeAdParams
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

object AdsManager: AdsComponent {
    /**
     * Each stays null when its remote id is invalid or its type was disabled before initAds; only
     * releaseSplash clears any of them afterwards.
     */
    private var videoAd: RewardedAdWrapper? = null
    private var interstitialAd: MaxInterstitial? = null
    private var bannerAd: BannerAdWrapper? = null
    private var hotSplashAd: HotSplashAd? = null
    private var admobSplashAd: SplashAdLoader? = null
    private var maxSplashAd: MaxSplashAd? = null
    private var nativeAd: NativeAd? = null

    /**
     * Set on the first initAds call and never reset, so later calls return at once.
     */
    @Volatile
    private var started = false

    /**
     * Becomes true at the end of initAds, right after finishInit is posted, so it can be true
     * before any load has started.
     */
    @Volatile
    private var ready = false

    /**
     * Records a banner request made before ready; finishInit applies bannerPosition once and
     * clears it, and hideBanner cancels it.
     */
    @Volatile
    private var bannerPending = false

    /**
     * Innermost link of the listener chain; setAdListener only swaps its delegate, so the app
     * listener can change after the wrappers already hold the chain.
     */
    private val adListenerProxy = DelegatingAdListener()
    /**
     * Starts as 56 dp in pixels from the system density (density 3.0 gives 168) and initAds
     * replaces it with the adaptive banner height, e.g. 50 dp at density 2.0 gives 100.
     */
    private var bannerHeight = (Resources.getSystem().displayMetrics.density * 56).toInt()

    @Volatile
    private var bannerPosition = 80 // Gravity.BOTTOM
    /**
     * Nothing in this object removes an entry, so a disabled type stays disabled; duplicates are
     * simply ignored.
     */
    private val disabledTypes = linkedSetOf<AdType>()

    /**
     * 为 true 时本次不展示 Splash，除非强制展示。
     */
    private var splashPending = true

    /**
     * Removes the Max and hot splash ads as process lifecycle observers and drops them;
     * admobSplashAd is kept, but the SPLASH entry already in disabledTypes blocks it in
     * showSplash, hasAd and showAd.
     */
    private fun releaseSplash() {
        maxSplashAd?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        maxSplashAd = null
        hotSplashAd?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        hotSplashAd = null
    }

    /**
     * Runs on the main thread: starts loading video, interstitial and banner (native and admob
     * splash were loaded in initAds), then applies a pending banner position once.
     */
    private fun finishInit() {
        videoAd?.load()
        interstitialAd?.load()
        bannerAd?.loadAd()
        if (bannerPending) {
            bannerPending = false
            bannerAd?.setGravity(bannerPosition)
        }
    }

    fun initAds(activity: Activity) {
        // Only the first call counts; later calls with another activity are ignored.
        if (started) return
        started = true

        // Converts the adaptive banner height from dp to pixels with the activity's density.
        bannerHeight = (MaxAdFormat.BANNER.getAdaptiveSize(activity).height * activity.resources.displayMetrics.density).toInt()
        // The flag is read right below, so Firebase tracking is enabled only if initCheck invokes
        // runGMS before returning.
        var hasFirebaseAnalytics = false
        initCheck(runGMS = {
            hasFirebaseAnalytics = FirebaseAnalytics::class.java.name.isNotEmpty()
        })

        // Each listener created below wraps the previous value, so the last one added, Adjust when
        // enabled, is outermost and is what every ad wrapper receives.
        var adLifecycleListener: WrapAdListener = LoggingAdListener(adListenerProxy)
        // Opt-out tags come from a comma list that is lowercased but not trimmed: "Adjust,ARO"
        // yields adjust and aro, while "adjust, aro" yields " aro", which matches nothing.
        val notTrackList = mutableListOf<String>().apply {
            getRemoteString("sdkX_ads_revenue_not_track").takeIf { isValidValue(it) }
                ?.lowercase()?.split(",")?.let { addAll(it) }
        }
        if (hasFirebaseAnalytics) {
            // Six threshold listeners are stacked in this order, each given a tag, a Firebase
            // event name and a threshold; the tag taichi below turns off all six.
            val revenues = listOf(
                Triple("total", "Total_Ads_Revenue_01", 0.1f),
                Triple("total001", "Total_Ads_Revenue_001", 0.01f),
                Triple("total005", "Total_Ads_Revenue_005", 0.05f),
                Triple("total02", "Total_Ads_Revenue_02", 0.2f),
                Triple("total03", "Total_Ads_Revenue_03", 0.3f),
                Triple("total05", "Total_Ads_Revenue_05", 0.5f)
            )
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)

            if (!notTrackList.contains("taichi")) {
                revenues.forEach { revenue ->
                    adLifecycleListener = FirebaseRevenueThresholdListener(adLifecycleListener, activity, firebaseAnalytics, revenue.first, revenue.second, revenue.third)
                }
            }
            if (!notTrackList.contains("aro")) {
                adLifecycleListener = FirebaseRevenueListener(adLifecycleListener, firebaseAnalytics)
            }
        }

        // Adjust revenue tracking needs both no adjust opt-out and a valid Adjust id in remote
        // config.
        if (!notTrackList.contains("adjust") && isValidValue(getRemoteString("sdkX_adjustId"))) {
            adLifecycleListener = AdjustRevenueListener(adLifecycleListener)
        }

        // Maps a null or invalid remote value to null, so the ?.let blocks below skip unconfigured
        // ads.
        fun String?.check(): String? {
            return takeIf { isValidValue(it) }
        }

        val amazonAppId = getRemoteString("sdkX_amazon_appId").check()
        var bannerId: String? = getRemoteString("sdkX_amazon_bannerId").check()
        val amazonIdForTablet = getRemoteString("sdkX_amazon_bannerId2").check()
        var useAmazon = false
        // Amazon is set up only when both its app id and phone banner id are valid; withAmazonInit
        // gets one lambda that clears bannerId and one that registers the Amazon SDK for MAX.
        if (amazonAppId != null && bannerId != null) {
            withAmazonInit({
                bannerId = null
            }, {
                if (isTestMode()) {
                    AdRegistration.enableTesting(true)
                    AdRegistration.enableLogging(true)
                }
                AdRegistration.getInstance(amazonAppId, activity)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                // On a tablet with a tablet id, that id replaces the banner id and useAmazon
                // becomes true; on phones useAmazon stays false while bannerId keeps the phone id.
                if (AppLovinSdkUtils.isTablet(activity) && !TextUtils.isEmpty(amazonIdForTablet)) {
                    bannerId = amazonIdForTablet
                    useAmazon = true
                }
            })
        }
        // Each wrapper is created only when its id is valid and its type has not been disabled
        // yet; a later disableAd does not remove it.
        getRemoteString("sdkX_videoId").check()?.let {
            if (!disabledTypes.contains(AdType.VIDEO)) {
                videoAd = RewardedAdWrapper(activity, it, adLifecycleListener)
            }
        }
        getRemoteString("sdkX_interstitialId").check()?.let {
            if (!disabledTypes.contains(AdType.INTERSTITIAL)) {
                interstitialAd = MaxInterstitial(activity, it, adLifecycleListener)
            }
        }
        getRemoteString("sdkX_bannerId").check()?.let {
            if (!disabledTypes.contains(AdType.BANNER)) {
                bannerAd = BannerAdWrapper(activity, it, bannerId, useAmazon, adLifecycleListener)
            }
        }
        // Max splash wins: hot splash and admob splash are built only when no Max splash id is
        // set, and the admob one starts loading at once.
        if (!disabledTypes.contains(AdType.SPLASH)) {
            getRemoteString("sdkX_splashId").check()?.let {
                maxSplashAd = MaxSplashAd(activity, it, adLifecycleListener)
            }
            if (maxSplashAd == null) {
                getRemoteString("sdkX_hotInterstitialId").check()?.let {
                    hotSplashAd = HotSplashAd(activity, it, adLifecycleListener)
                }
                getRemoteString("sdkX_admob_splashId").check()?.let {
                    SplashAdLoader(activity, it, adLifecycleListener).also {
                        it.loadAd()
                        admobSplashAd = it
                    }
                }
            }
        }
        getRemoteString("sdkX_nativeId").check()?.let {
            if (!disabledTypes.contains(AdType.NATIVE)) {
                nativeAd = NativeAd(activity, it, adLifecycleListener).also {
                    it.load()
                }
            }
        }

        // Loading is deferred to the main thread, while ready is set right below on the calling
        // thread.
        ContextCompat.getMainExecutor(activity).execute { finishInit() }
        ready = true
    }

    /**
     * A null type disables every AdType and releases splash; a single type is only added, and just
     * SPLASH also releases splash, so other wrappers stay built but are refused by hasAd and
     * showAd.
     */
    override fun disableAd(type: AdType?) {
        if (type == null) {
            AdType.values().forEach { disabledTypes.add(it) }
            releaseSplash()
        } else {
            disabledTypes.add(type)
            if (type == AdType.SPLASH) {
                releaseSplash()
            }
        }
    }

    /**
     * splashPending starts true, so an unforced showSplash shows nothing until this sets it false
     * or a forced show clears it.
     */
    fun setSplashPending(pending: Boolean) {
        splashPending = pending
    }

    /**
     * 展示 Splash 广告，优先用 MaxSplashAd，无则用 admob。
     */
    fun showSplash(forceShow: Boolean) {
        // Unlike showAd, this does not wait for ready; it only needs a splash object to exist.
        if (disabledTypes.contains(AdType.SPLASH)) return
        val maxSplash = maxSplashAd
        if (maxSplash != null) {
            // A forced call clears splashPending for good, so later unforced calls may show too.
            if (forceShow) {
                splashPending = false
            }
            if (splashPending) return

            // Not loaded yet: a forced call asks the ad to retry in 3000 ms, an unforced one just
            // returns; the admob branch below follows the same rules.
            if (maxSplash.isReady) {
                maxSplash.show()
            } else if (forceShow) {
                maxSplash.scheduleRetry(3000L)
            }
        } else {
            // Without a Max splash the admob splash is used, and without either this returns; the
            // hot splash is never shown from here.
            val admobSplash = admobSplashAd ?: return
            if (forceShow) {
                splashPending = false
            }

            if (splashPending) return
            if (admobSplash.isReady()) {
                admobSplash.show()
            } else if (forceShow) {
                admobSplash.scheduleRetry(3000L)
            }
        }
    }

    /**
     * Pixels: the system-density default until initAds sets the adaptive value.
     */
    override fun getBannerHeight(): Int {
        return bannerHeight
    }

    /**
     * False before ready or for a disabled type; otherwise the wrapper's own readiness, with a
     * missing wrapper counting as false.
     */
    override fun hasAd(type: AdType): Boolean {
        if (!ready || disabledTypes.contains(type)) return false
        return when (type) {
            AdType.VIDEO -> videoAd?.isReady() == true
            AdType.INTERSTITIAL -> interstitialAd?.isReady == true
            AdType.BANNER -> bannerAd?.isAdLoaded() == true
            // A built Max splash decides alone, even when not ready; admob is asked only when
            // maxSplashAd is null.
            AdType.SPLASH -> maxSplashAd?.isReady ?: admobSplashAd?.isReady() ?: false
            AdType.NATIVE -> nativeAd?.isReady == true
            else -> false
        }
    }

    override fun hideBanner() {
        // release runs only after ready, while clearing bannerPending also cancels a request made
        // before it.
        if (ready) {
            bannerAd?.release()
        }
        bannerPending = false
    }

    override fun hideNative() {
        nativeAd?.hide()
    }

    override fun setAdListener(adListener: AdListener) {
        adListenerProxy.setDelegate(adListener)
    }

    override fun showAd(type: AdType, callback: ((AdResult) -> Unit)?) {
        // Disabled types fail at once, even before init; before ready a BANNER request is only
        // recorded and any other type returns without invoking callback.
        if (disabledTypes.contains(type)) {
            callback?.invoke(AdResult.FAIL)
            return
        }
        if (ready) {
            // SPLASH uses the same Max-first rule as hasAd; a missing wrapper reports FAIL.
            val ad = when(type) {
                AdType.VIDEO -> videoAd
                AdType.INTERSTITIAL -> interstitialAd
                AdType.BANNER -> bannerAd
                AdType.NATIVE -> nativeAd
                AdType.SPLASH -> maxSplashAd ?: admobSplashAd
                else -> null
            }
            if (ad == null) {
                callback?.invoke(AdResult.FAIL)
            } else {
                ad.show(callback)
            }
        } else if (type == AdType.BANNER) {
            bannerPending = true
        }
    }

    override fun showBanner(gravity: Int) {
        // The gravity is stored either way, so a request made before ready is applied by
        // finishInit.
        bannerPosition = gravity
        if (ready) {
            bannerAd?.setGravity(gravity)
        } else {
            bannerPending = true
        }
    }

    override fun showDebugger(activity: Activity) {
        // Opens the AppLovin mediation debugger and does not depend on initAds.
        AppLovinSdk.getInstance(activity).showMediationDebugger()
    }

    override fun showNative(params: NativeAdParams) {
        // Neither this nor hideNative checks ready or disabledTypes; both do nothing while
        // nativeAd is null.
        nativeAd?.show(params)
    }

    /**
     * 跳过一次 Splash。
     */
    override fun skipSplashAdOnce() {
        // Only forwards to setSkipSplash; splashPending and showSplash are not touched here.
        setSkipSplash(true)
    }
}
