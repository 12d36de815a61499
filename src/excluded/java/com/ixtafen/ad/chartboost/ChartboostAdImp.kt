/*
 * Connects the Chartboost Helium SDK to the AdCreator framework. It builds banner, video and
 * interstitial wrappers, starts the SDK, and shows SDK details in the debugger panel. Builder
 * collects the ids, records each one in the "app_ad_platform" debug group, and create() passes
 * them to the constructor. onCreate starts the SDK with test mode taken from the debugger pool or
 * a build property. The SDK callback then sets INITIALIZED and replays any activity saved by an
 * earlier initActivityImp call, so ad objects are only created once the SDK reports success.
 */
package com.ixtafen.ad.chartboost

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.PartnerInitializationResultsData
import com.chartboost.heliumsdk.PartnerInitializationResultsObserver
import com.ixtafen.ad.base.AdBanner
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdInterstitial
import com.ixtafen.ad.base.AdNative
import com.ixtafen.ad.base.util.Log
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.Group
import com.ixtafen.debugger.item.SimpleInfo
import com.ixtafen.util.DebugProp
import com.ixtafen.util.VersionInfo

import java.util.HashMap

class ChartboostAdImp(
    private val appId: String,
    private val appSignature: String,
    private val bannerId: String?,
    private val interstitialId: String?,
    private val videoId: String?,
    private val splashId: String?,
    private val interstitialIdMap: HashMap<String, String>?,
    private val bannerSingleInstance: Boolean) : AdCreator() {

    /**
     * Set only by the successful start callback in onHeliumInitResult. isInitialized reads it, and
     * initActivityImp uses it to decide whether to build ads or wait.
     */
    private var INITIALIZED = false
    /**
     * Holds an activity that arrived before initialization finished. Each early call overwrites
     * it, so only the latest one is replayed, and it is cleared after the replay.
     */
    private var activity: AppCompatActivity? = null

    override fun buildBannerInstance(activity: FragmentActivity, rootView: ViewGroup): AdBanner? {
        // Returns null when no banner id was configured.
        return bannerId?.let { ChartboostBannerImp(activity, it, rootView) }
    }

    override fun buildNativeInstance(activity: FragmentActivity, vararg extra: Any): AdNative? {
        TODO("Not yet implemented")
    }

    override fun getBannerHeight(context: Context): Int {
        val dm = context.resources.displayMetrics
        val screenLayout = context.resources.configuration.screenLayout
        // Masking keeps only the screen-size bits, so LARGE and XLARGE count as tablet. Tablets
        // get 90dp and phones 50dp, converted to pixels: a phone at density 2.0 gets 100 px and a
        // tablet at 1.5 gets 135 px, truncated by toInt.
        val isTablet = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
        return (if (isTablet) 90 * dm.density else 50 * dm.density).toInt()
    }

    /**
     * Before the SDK reports success, this saves the activity and returns false. After that,
     * existing video and interstitial objects are reset onto the new activity rather than created
     * again.
     */
    override fun initActivityImp(activity: AppCompatActivity): Boolean {
        if (!INITIALIZED) {
            this.activity = activity
            return false
        }
        if (videoId != null) {
            if (adVideo == null) {
                adVideo = ChartboostVideoImp(activity, videoId)
            } else {
                adVideo?.resetVideo(activity)
            }
        }
        if (interstitialId != null) {
            if (adInterstitial == null) {
                adInterstitial = ChartboostInterstitialImp(activity, interstitialId)
            } else {
                adInterstitial?.resetInterstitial(activity)
            }
        }
        interstitialIdMap?.run {
            for (entry in entries) {
                val key = entry.key
                val noNullId = entry.value
                // Blank ids are skipped, so their keys never get an entry in adInterstitialMap.
                if (noNullId.isNotBlank()) {
                    val adInterstitial = adInterstitialMap[key] as AdInterstitial?
                    if (adInterstitial == null) {
                        adInterstitialMap[key] =
                            ChartboostInterstitialImp(activity, noNullId)
                    } else {
                        adInterstitial.resetInterstitial(activity)
                    }
                }
            }
        }
        // In single-instance mode, a fresh banner replaces adBanner on every call.
        if (bannerSingleInstance) {
            bannerId?.let {
                adBanner = ChartboostBannerImp(activity, it)
            }
        }

        return true
    }

    override fun isInitialized(context: Context): Boolean {
        return INITIALIZED
    }

    override fun onCreate(application: Application) {
        var isDebug = false
        // When the debugger group exists, the pool value for chartboostLog takes priority, and the
        // build property is used only when that value is null. The added toggle row lets test mode
        // be switched at runtime through ChartboostTestModeFunction.
        DebuggerDataManager.get("app_ad_platform")?.run {
            Log.debugSwitch?.let { add(it) }
            isDebug = DebuggerDataManager.POOL.getValue("chartboostLog", true).asBoolean()

                ?: DebugProp.getBoolProperty(application, "gproperty.chartboost.log",
                    VersionInfo.DEBUG)
            add(
                BoolValueInfo("chartboost日志",
                    isDebug,
                    "chartboostLog",
                    action = ChartboostTestModeFunction)
            )
        } ?: kotlin.run {
            // Without a debugger group, the build property alone decides, defaulting to
            // VersionInfo.DEBUG.
            isDebug = DebugProp.getBoolProperty(application, "gproperty.chartboost.log",
                VersionInfo.DEBUG)
        }
        HeliumSdk.setTestMode(isDebug)
        // The start result comes back through this callback, and only a success there lets
        // initActivityImp build ads.
        HeliumSdk.start(application, appId, appSignature) { e -> onHeliumInitResult(e) }
        // ILRD
        HeliumSdk.subscribeIlrd(ChartboostIlrdObserver(application))
    }

    /**
     * Unlike initActivityImp, this leaves existing entries untouched instead of resetting them.
     * Only missing keys with non-blank ids get a new interstitial, and INITIALIZED is not checked
     * here.
     */
    override fun updateInterstitialMap(activity: FragmentActivity, map: Map<String, String>) {
        for (entry in map.entries) {
            val key = entry.key
            val noNullId = entry.value
            if (noNullId.isNotBlank()) {
                val adInterstitial = adInterstitialMap[key] as AdInterstitial?
                adInterstitial ?: run {
                    adInterstitialMap[key] =
                        ChartboostInterstitialImp(activity, noNullId)
                }
            }
        }
    }

    private fun onHeliumInitResult(e: Error?) {
        // On failure, INITIALIZED stays false and the saved activity is kept, so later
        // initActivityImp calls keep returning false.
        if (e != null) {
            Log.i?.error("ChartboostAd",
                "onCreate",
                "Helium SDK failed to initialize. Reason: " + e.message)
            return
        }
        INITIALIZED = true
        activity?.let {
            // Replays the activity whose setup was deferred while the SDK was not yet ready.
            initActivity(it)
        }
        // Cleared so the activity is not held after its setup has run.
        activity = null
        // Set listener to catch any partner init errors
        HeliumSdk.subscribeInitializationResults(object : PartnerInitializationResultsObserver {
            override fun onPartnerInitializationResultsReady(data: PartnerInitializationResultsData) {
                Log.i?.info("ChartboostAd", "onPartnerInitializationResultsReady", data.data)
            }
        })

        // Show all chartboost adapter info
        DebuggerDataManager.get("app_ad_platform")?.run {
            HeliumSdk.getAdapterInfo()?.run {
                // firstItem is true when the adapter list is non-empty. Each adapter becomes its
                // own subgroup titled name--adapterVersion, listing the partner version and id.
                isNotEmpty().let { firstItem ->
                    if (firstItem) {
                        for (item in this) {
                            val group = Group(item.partnerDisplayName + "--" + item.adapterVersion)
                            group.add(SimpleInfo("渠道版本", item.partnerVersion))
                            group.add(SimpleInfo("渠道ID", item.partnerId))
                            add(group)
                        }
                    }
                }
            }
        }
    }

    override fun adPlatform(): Int {
        return 2
    }

    class Builder : AdCreator.Builder() {
        /**
         * Because this is lateinit, create() throws UninitializedPropertyAccessException unless
         * setAppId ran first.
         */
        private lateinit var appId: String
        private lateinit var appSignature: String
        private var bannerId: String? = null
        private var interstitialId: String? = null
        private var videoId: String? = null
        private var splashId: String? = null
        private var bannerSingleInstance: Boolean = false
        private var interstitialIdMap: HashMap<String, String>? = null

        private var group: Group? = null

        /**
         * Each new Builder replaces the shared app_ad_platform group. Rows added by an earlier
         * builder's setters are dropped, and group points to the new group.
         */
        init {
            DebuggerDataManager.apply {
                set("app_ad_platform", Group("Chartboost广告聚合:${HeliumSdk.getVersion()}"))
                group = get("app_ad_platform")
            }
        }

        override fun create(): AdCreator {
            return ChartboostAdImp(appId,
                appSignature,
                bannerId,
                interstitialId,
                videoId,
                splashId,
                interstitialIdMap,
                bannerSingleInstance)
        }

        fun setAppId(id: String, appSignature: String): Builder {
            appId = id
            this.appSignature = appSignature
            group?.add(SimpleInfo("appID", id, true))
            group?.add(SimpleInfo("appSignature", appSignature, true))
            return this
        }

        fun setBannerId(id: String, singleInstance: Boolean): Builder {
            bannerId = id
            bannerSingleInstance = singleInstance
            group?.add(SimpleInfo("BannerID", id, true))
            return this
        }

        fun setInterstitialId(id: String): Builder {
            interstitialId = id
            group?.add(SimpleInfo("插屏ID", id, true))
            return this
        }

        /**
         * The same map object is kept, not copied. The debug row joins only the ids, each followed
         * by a comma, so {a=x, b=y} shows "x,y," in HashMap iteration order.
         */
        fun setInterstitialIdMap(map: HashMap<String, String>): Builder {
            this.interstitialIdMap = map
            if (map.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                for (value in map.values) {
                    stringBuilder.append(value)
                    stringBuilder.append(",")
                }
                group?.add(SimpleInfo("插屏ID组", stringBuilder.toString(), true))
            }
            return this
        }

        fun setVideoId(id: String): Builder {
            videoId = id
            group?.add(SimpleInfo("激励ID", id, true))
            return this
        }

    }

}
