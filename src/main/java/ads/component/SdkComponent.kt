/*
 * Connects AppLovin MAX ads, several analytics end points (Firebase, Adjust, Umeng, YF), billing,
 * the ad card, and the feedback and rating dialogs behind the SdkXComponent interface. initialize
 * runs first with the Application: it reads the store channel, configures AppLovin (with its
 * consent flow when CMP is enabled) and starts the other SDKs, either at once or, while consent is
 * pending, from AppLovin's init callback. launchFlow then runs the requested launch steps in
 * order; the policy step can wait on AppLovin through the one-shot pendingInit slot, which the
 * init callback runs. Calls for an end point that isn't ready yet go into deferredEvents, and
 * flushDeferred replays them once that end point starts.
 */
package ads.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.adcard.EventTracker
import app.billing.BillingTracker
import app.debug.DebugSettings
import app.feedback.FeedbackHelper
import app.policy.PolicyManager
import app.privacy.PolicyListener
import app.rating.RatingDialog
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.ixtafen.ads.currentActivity
import com.ixtafen.ads.getConfig
import com.ixtafen.ads.initAdSdk
import com.ixtafen.ads.initCore
import com.ixtafen.ads.initEnv
import com.ixtafen.ads.initStorage
import com.ixtafen.ads.initTracking
import com.ixtafen.ads.initUmeng
import com.ixtafen.ads.initYf
import com.ixtafen.ads.isDataReady
import com.ixtafen.ads.isDebug
import com.ixtafen.ads.isNetworkAvailable
import com.ixtafen.ads.isTestMode
import com.ixtafen.ads.isValidString
import com.ixtafen.ads.launchInit
import com.ixtafen.ads.logDebug
import com.ixtafen.ads.logWarning
import com.ixtafen.ads.onLaunchDone
import com.ixtafen.ads.prefs
import com.ixtafen.ads.setGdprConsent
import com.ixtafen.ads.setStore
import com.ixtafen.ads.setYfProperty
import com.ixtafen.ads.showDialog
import com.ixtafen.ads.showPolicyPage
import com.ixtafen.ads.uniqueId
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.Purchase
import com.ixtafen.sdkx.SdkXComponent
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.yifants.sdk.purchase.GIAPConfig
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object SdkComponent : SdkXComponent {

    /**
     * Set by initialize; the Umeng branch of trackEvent passes it to MobclickAgent.
     */
    private lateinit var app: Application
    /**
     * Non-null only after launchFlow finds a valid google_app_id string; until then Firebase
     * events and properties are dropped and getOnlineParam returns "".
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * Kept unless the manifest has APP_STORE meta-data; also passed to EventTracker.init.
     */
    private var channel = "Google Play"

    /**
     * Set in AppLovin's init callback; decides whether ads start at once or through pendingInit.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * Set only after EventTracker.init has run in initSdks, so the ad card calls do nothing before
     * that.
     */
    @Volatile
    private var adCardReady: Boolean = false
    /**
     * From config sdkX_max_cmp; when true, AppLovin's consent flow replaces the PolicyManager
     * dialog and the policy links open URLs.
     */
    @Volatile
    private var cmpEnabled: Boolean = false
    /**
     * True when CMP is on and isAcceptPolicy2 isn't stored yet; it delays initSdks until AppLovin
     * is ready and delays YF until launch ends.
     */
    @Volatile
    private var policyPending: Boolean = false
    /**
     * Cleared once the policy dialog is shown; launch completion then skips enableAdCard.
     */
    private var mainThreadRefresh = true
    /**
     * Set only by the non-CMP branch of showPolicy; launch completion then skips its own
     * setupAnalytics call.
     */
    private var policyRequested = false

    /**
     * One slot run once by AppLovin's init callback and then cleared; a later assignment replaces
     * an earlier one.
     */
    private var pendingInit: (() -> Unit)? = null

    /**
     * Starts true and is only ever set true, so Adjust events go straight to Adjust.trackEvent.
     */
    @Volatile
    private var adjustReady: Boolean = true
    /**
     * Set by flushDeferred(UMENG) after initUmeng; until then Umeng events are queued.
     */
    @Volatile
    private var umengReady: Boolean = false
    /**
     * Without a valid sdkX_umengId, Umeng events are dropped rather than queued.
     */
    @Volatile
    private var umengIdSet: Boolean = false

    // Events and properties queued until their end point is ready
    private val deferredEvents = CopyOnWriteArrayList<CacheEvent>()

    /**
     * First requested action; reported to the launch callback on success.
     */
    private var launchAction = LaunchAction.SHOW_POLICY

    fun initialize(context: Application) {
        app = context
        initEnv(context)
        initStorage(context)

        // metaData is null when the app declares no meta-data, hence the null check before
        // containsKey.
        val meta = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        if (meta != null && meta.containsKey("APP_STORE")) {
            channel = meta.get("APP_STORE").toString()
            setStore(channel)
        }

        // String.toBoolean is true only for "true" in any case; an empty or other value disables
        // CMP.
        cmpEnabled = getConfig("sdkX_max_cmp").toBoolean()
        umengIdSet = getConfig("sdkX_umengId").isValidString()

        val settings = AppLovinSdkSettings(context)
        settings.isExceptionHandlerEnabled = false
        if (!isDebug()) {
            settings.isCreativeDebuggerEnabled = false
        }
        // When getAdUnitIds returns null, the settings keep no explicit initialization ad units.
        val adUnitIds = getAdUnitIds(context)
        if (adUnitIds != null) {
            settings.initializationAdUnitIds = adUnitIds
        }
        // The policy URL is required; the terms URL is set only when valid, and debug builds force
        // GDPR geography so the consent flow can be exercised anywhere.
        if (cmpEnabled) {
            settings.termsAndPrivacyPolicyFlowSettings.isEnabled = true
            settings.termsAndPrivacyPolicyFlowSettings.privacyPolicyUri =
                Uri.parse(getConfig("sdkX_policy_url"))
            val termsUrl = getConfig("sdkX_terms_url").takeIf { it.isValidString() }
            if (termsUrl != null) {
                settings.termsAndPrivacyPolicyFlowSettings.termsOfServiceUri = Uri.parse(termsUrl)
            }
            if (isDebug()) {
                settings.termsAndPrivacyPolicyFlowSettings.debugUserGeography =
                    AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
            }
        }
        // Example: CMP on and no stored isAcceptPolicy2 gives true; once showPolicy stores the
        // flag, the next start gives false.
        policyPending = cmpEnabled && !prefs(context).getBoolean("isAcceptPolicy2", false)

        // policyPending is assigned only above, so exactly one of the two calls below runs this.
        val initExtra = {
            initSdks(context)
        }

        val sdk = AppLovinSdk.getInstance(settings, context)
        sdk.mediationProvider = "max"
        // Order matters: initialized is set before pendingInit runs, so a launch step resumed from
        // it sees AppLovin as ready and doesn't queue ads again.
        sdk.initializeSdk { config ->
            // While the consent flow is pending, the other SDKs start only once AppLovin is ready
            if (policyPending) {
                initExtra()
            }
            // GDPR consent handling follows the geography AppLovin reports.
            setGdprConsent(
                context,
                config.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
            )
            initialized = true
            pendingInit?.invoke()
            pendingInit = null
            // Setting the package makes the broadcast reach only this app's receivers.
            context.sendBroadcast(Intent("APPLOVIN_INITIALIZED").apply {
                `package` = context.packageName
            })
            logDebug("AppLovinSdk inited")
        }

        initAdSdk(context, false, multiTag = true, immersive = !policyPending)
        if (isTestMode() || isDebug()) {
            GIAPConfig.setDebugAble(true)
        }

        initTracking(context)
        if (!policyPending) {
            initExtra()
        }
    }

    /**
     * A null list means SHOW_POLICY only, while an empty list runs no steps and reports the
     * current launchAction. Only SHOW_POLICY does work; the other four mapped actions pass at
     * once, and every requested action must have a workMap entry or the !! below throws.
     */
    override fun launchFlow(
        activity: AppCompatActivity,
        actions: List<LaunchAction>?,
        callback: (action: LaunchAction, result: Boolean) -> Unit
    ) {
        initCore(activity)

        val launchActions = actions ?: listOf(LaunchAction.SHOW_POLICY)
        val workMap = mapOf(
            LaunchAction.SHOW_POLICY to ::showPolicy,
            LaunchAction.CHECK_PERMISSIONS to ::skipAction,
            LaunchAction.CHECK_REAL_NAME to ::skipAction,
            LaunchAction.CHECK_GAME_TIME to ::skipAction,
            LaunchAction.LOGIN to ::skipAction,
        )

        if (launchActions.isNotEmpty()) {
            launchAction = launchActions.first()
        }

        // Firebase Analytics is created only when the google_app_id resource holds a valid string.
        launchInit {
            val googleAppId = StringResources(activity).getStringByName("google_app_id")
            if (googleAppId.isValidString()) {
                analytics = FirebaseAnalytics.getInstance(activity)
            }
        }

        // Runs the steps one after another; a step reporting false ends the flow
        fun runLaunchStep(launchStep: List<Pair<Any, LaunchAction>>, index: Int) {
            if (index < launchStep.size) {
                // The map values are stored as Any in the pairs, so each is cast back to
                // LaunchWork before it is called.
                launchStep[index].first.let {
                    (it as LaunchWork)(activity) { result ->
                        if (result) {
                            runLaunchStep(launchStep, index + 1)
                        } else {
                            // The action of the failing step is reported, and no later step runs.
                            callback(launchStep[index].second, false)
                        }
                    }
                }
            } else {
                // On the non-CMP path showPolicy has already set up analytics, so only ads start
                // here when AppLovin is ready; otherwise setupAnalytics does remote config, Umeng
                // and ads together.
                if (policyRequested) {
                    if (initialized) {
                        AdsManager.initAds(activity)
                    }
                } else {
                    setupAnalytics(activity, true, true)
                }
                // Not ready: ads start from AppLovin's callback. Ready and no policy dialog was
                // shown: enableAdCard is posted to the main thread.
                if (!initialized) {
                    pendingInit = {
                        AdsManager.initAds(activity)
                    }
                } else if (mainThreadRefresh) {
                    ContextCompat.getMainExecutor(activity).execute {
                        enableAdCard()
                    }
                }

                AdsManager.setSplashPending(false)
                // While consent was pending, YF starts only now, and events queued for it are
                // replayed.
                if (policyPending) {
                    initYf(activity)
                    flushDeferred(EventEndPoint.YF)
                }
                onLaunchDone(activity)
                callback(launchAction, true)
            }
        }

        runLaunchStep(launchActions.map {
            workMap[it]!! to it
        }, 0)
    }

    override fun checkNetworkAvailable(activity: Activity): Boolean {
        return isNetworkAvailable(activity)
    }

    override fun hasAdCard(): Boolean {
        // Needs both the init flag and EventTracker readiness for the current activity.
        return adCardReady && EventTracker.isReady(currentActivity())
    }

    override fun showAdCard(eventParams: Map<String, Any?>) {
        // Parameters are sent on the UI thread of the current activity and then flushed.
        if (adCardReady) {
            currentActivity().run {
                runOnUiThread {
                    sendAdCardParams(eventParams)
                }
            }
        }
    }

    override fun getOnlineParam(key: String): String {
        // Remote Config is only configured in setupAnalytics when analytics exists, so without it
        // "" is returned.
        return if (analytics == null)
            ""
        else
            FirebaseRemoteConfig.getInstance().getString(key)
    }

    override fun getChannel(): String {
        return channel
    }

    override fun getUniqueId(): String {
        return uniqueId()
    }

    /**
     * Events go to one end point each; ones whose SDK isn't ready are queued as CacheEvent with
     * isEvent true. Adjust receives only the key, the params are ignored. Firebase has no queue
     * and drops events while analytics is null. Other end points are ignored.
     */
    override fun trackEvent(
        endPoint: EventEndPoint,
        key: String,
        params: Map<String, Any?>?
    ) {
        when (endPoint) {
            EventEndPoint.YF -> {
                if (isDataReady()) {
                    YFDataAgent.trackEvents(key, params)
                } else {
                    deferredEvents.add(CacheEvent(true, endPoint, key, params))
                }
            }
            EventEndPoint.ADJUST -> {
                if (adjustReady) {
                    Adjust.trackEvent(AdjustEvent(key))
                } else {
                    deferredEvents.add(CacheEvent(true, endPoint, key, params))
                }
            }
            EventEndPoint.FIREBASE -> {
                analytics?.logEvent(
                    key,
                    if (params == null) Bundle() else toBundle(*params.toList().toTypedArray())
                )
            }
            EventEndPoint.UMENG -> {
                if (umengIdSet) {
                    if (umengReady) {
                        // Umeng uses the plain onEvent when params are null or empty and
                        // onEventObject otherwise.
                        if (params.isNullOrEmpty()) {
                            MobclickAgent.onEvent(app, key)
                        } else {
                            MobclickAgent.onEventObject(app, key, params)
                        }
                    } else {
                        deferredEvents.add(CacheEvent(true, endPoint, key, params))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Only Firebase and YF accept properties; Firebase gets value.toString(), and YF values are
     * queued with isEvent false and the value kept for replay.
     */
    override fun setUserProperty(
        endPoint: EventEndPoint,
        key: String,
        value: Any
    ) {
        when (endPoint) {
            EventEndPoint.FIREBASE -> {
                analytics?.setUserProperty(key, value.toString())
            }
            EventEndPoint.YF -> {
                if (isDataReady()) {
                    setYfProperty(key, value)
                } else {
                    deferredEvents.add(CacheEvent(false, endPoint, key, null, value))
                }
            }
            else -> {}
        }
    }

    /**
     * Needs an AppCompatActivity as the current activity and both app id and secret configs;
     * versionName may be null and is passed on as is.
     */
    override fun showFeedback() {
        val activity = currentActivity() as? AppCompatActivity
        if (activity == null) {
            logWarning("currentActivity is not AppCompatActivity")
            return
        }
        val appId = getConfig("sdkX_ixtafen_app_id")
        val appSecret = getConfig("sdkX_ixtafen_app_secret")
        if (appId.isValidString() && appSecret.isValidString()) {
            val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            activity.runOnUiThread {
                showFeedbackDialog(activity, version, appId, appSecret)
            }
        } else {
            logWarning("miss ixtafen_app_id or ixtafen_app_secret")
        }
    }

    override fun showRateDialog(activity: Activity, byUser: Boolean) {
        // Theme -1 means showRateDialogInternal sets no theme.
        showRateDialog(activity, byUser, -1)
    }

    override fun showRateDialog(activity: Activity, byUser: Boolean, theme: Int, callback: ((Any) -> Unit)?) {
        val activity = activity as? AppCompatActivity
        if (activity == null) {
            logWarning("activity is not AppCompatActivity")
            return
        }
        val appId = getConfig("sdkX_ixtafen_app_id")
        val appSecret = getConfig("sdkX_ixtafen_app_secret")
        if (appId.isValidString() && appSecret.isValidString()) {
            // The popup event is tracked before the dialog is posted to the UI thread.
            trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))
            activity.runOnUiThread {
                showRateDialogInternal(activity, appId, appSecret, byUser, theme, callback)
            }
        } else {
            logWarning("miss ixtafen_app_id or ixtafen_app_secret")
        }
    }

    override fun showPrivatePolicy(activity: Activity) {
        // With CMP the policy URL opens in whatever activity handles ACTION_VIEW; if none
        // resolves, nothing happens.
        if (cmpEnabled) {
            Intent(Intent.ACTION_VIEW, Uri.parse(getConfig("sdkX_policy_url"))).run {
                if (resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(this)
                }
            }
        } else {
            showPolicyPage(activity, true)
        }
    }

    override fun showTerms(activity: Activity) {
        // The terms URL opens only with CMP on and a valid sdkX_terms_url; otherwise the built-in
        // page is shown with false.
        if (cmpEnabled && getConfig("sdkX_terms_url").isValidString()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(getConfig("sdkX_terms_url"))).run {
                if (resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(this)
                }
            }
        } else {
            showPolicyPage(activity, false)
        }
    }

    override fun verifyPurchase(purchase: Purchase) {
        BillingTracker.instance().trackPurchase(
            purchase.type.toString().lowercase(Locale.ROOT),
            purchase.skuId,
            purchase.price,
            purchase.priceMicros,
            purchase.currencyCode,
            purchase.orderId,
            purchase.purchaseToken,
            purchase.purchaseTime,
            null,
            null,
        )
    }

    /**
     * The ad card starts only with a valid sdkX_ixtafen_app_id, and adCardReady is set after
     * EventTracker.init; billing tracking always starts.
     */
    private fun initSdks(context: Context) {
        getConfig("sdkX_ixtafen_app_id").takeIf { it.isValidString() }?.let {
            launchInit {
                if (isTestMode() || isDebug()) {
                    DebugSettings.setDebugMode(true)
                    EventTracker.setDebug(true)
                }
                EventTracker.init(context, it, channel)
                adCardReady = true
                logDebug("IxtafenAdCard inited")
            }
        }

        launchInit {
            BillingTracker.instance().init(context)
        }
    }

    /**
     * umeng and inits pick the parts. (true, true) runs both. (true, false), used while the policy
     * dialog is open, fetches Remote Config only. (false, false), used on accept, starts only
     * Umeng and ads. So each part runs once per launch.
     */
    private fun setupAnalytics(activity: AppCompatActivity, umeng: Boolean, inits: Boolean = false) {
        if (analytics != null && (inits || umeng)) {
            // Fetched values are considered fresh for 3600 seconds, one hour.
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            )
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
        if (inits || !umeng) {
            initUmeng(activity)
            flushDeferred(EventEndPoint.UMENG)
            if (initialized) {
                AdsManager.initAds(activity)
            }
        }
    }

    /**
     * The ready flag is set first so replayed trackEvent calls are sent rather than queued again.
     */
    private fun flushDeferred(endPoint: EventEndPoint) {
        when (endPoint) {
            EventEndPoint.ADJUST -> adjustReady = true
            EventEndPoint.UMENG -> umengReady = true
            else -> {}
        }
        if (deferredEvents.isNotEmpty()) {
            // filter takes a snapshot, so events added during the replay stay queued, and only the
            // replayed ones are removed afterwards.
            deferredEvents.filter { it.endPoint == endPoint }.also { list ->
                list.forEach { event ->
                    if (event.isEvent) {
                        trackEvent(endPoint, event.key, event.params)
                    } else {
                        setUserProperty(endPoint, event.key, event.value!!)
                    }
                }
                deferredEvents.removeAll(list.toSet())
            }
        }
    }

    private fun enableAdCard() {
        // Shows the splash ad through AdsManager.
        AdsManager.showSplash(true)
    }

    private fun skipAction(activity: AppCompatActivity, l: (Boolean) -> Unit) {
        // Pass-through launch step that reports success at once.
        l(true)
    }

    /**
     * CMP path: AppLovin being initialized, meaning its consent flow has finished, or an earlier
     * acceptance lets the step continue and stores isAcceptPolicy2. Otherwise the step waits in
     * pendingInit for AppLovin's callback. Non-CMP path: an earlier acceptance continues with full
     * analytics; otherwise the policy dialog decides.
     */
    private fun showPolicy(activity: AppCompatActivity, l: (Boolean) -> Unit) {
        if (cmpEnabled) {
            val acceptPolicy2 = prefs(activity).getBoolean("isAcceptPolicy2", false)
            if (initialized || acceptPolicy2) {
                if (!acceptPolicy2) {
                    prefs(activity).edit().run {
                        putBoolean("isAcceptPolicy2", true)
                        apply()
                    }
                }
                l(true)
            } else {
                pendingInit = {
                    prefs(activity).edit().run {
                        putBoolean("isAcceptPolicy2", true)
                        apply()
                    }
                    l(true)
                }
            }
        } else {
            policyRequested = true
            if (PolicyManager.isPolicyAccepted(activity) || prefs(activity).getBoolean("isAcceptPolicy", false)) {
                setupAnalytics(activity, true, true)
                l(true)
            } else {
                // The dialog path fetches Remote Config now and starts Umeng only after
                // acceptance.
                mainThreadRefresh = false
                setupAnalytics(activity, true)
                PolicyManager.createFragmentDialogBuilder(activity).setStyle(2)
                    .setCallback(
                        object : PolicyListener {
                            override fun onAccept() {
                                prefs(activity).edit().run {
                                    putBoolean("isAcceptPolicy", true)
                                    apply()
                                }
                                setupAnalytics(activity, umeng = false)
                                l(true)
                            }
                            override fun onExit() {
                                // On exit Umeng is told the policy was refused, and the launch
                                // fails with SHOW_POLICY.
                                UMConfigure.submitPolicyGrantResult(activity, false)
                                l(false)
                            }
                        }
                    ).showDialog()
            }
        }
    }

    private fun showFeedbackDialog(activity: AppCompatActivity, version: String?, appId: String, appSecret: String) {
        FeedbackHelper.show(activity, version, appId, appSecret)
    }

    private fun showRateDialogInternal(activity: AppCompatActivity, appId: String, appSecret: String, byUser: Boolean, theme: Int, callback: ((Any) -> Unit)?) {
        RatingDialog.Builder().run {
            // Negative themes, such as the -1 from the two-argument overload, leave the builder's
            // default.
            if (theme >= 0) {
                setTheme(theme)
            }
            create(activity, appId, appSecret, byUser).setListener(object : RatingDialog.Listener {
                override fun onResult(flags: Int) {
                    // Each result is tracked to YF with its flags as a string before the caller's
                    // callback runs.
                    trackEvent(EventEndPoint.YF, "button_click",
                        mapOf("button_id" to "rate", "flags" to "$flags"))
                    callback?.invoke(flags)
                }
            }).show()
        }
    }

    private fun sendAdCardParams(eventParams: Map<String, Any?>) {
        // Every entry is set on EventTracker before one flush for the current activity.
        eventParams.entries.forEach {
            EventTracker.setParam(it.key, it.value)
        }
        EventTracker.flush(currentActivity())
    }
}

/**
 * Signature shared by showPolicy and skipAction; the launch step gets the activity and a callback
 * reporting success or failure.
 */
private typealias LaunchWork = (activity: AppCompatActivity, l: (Boolean) -> Unit) -> Unit
