// Stand-in for the maker's sdkx internals (com.ixtafen.ads top-level helpers), which no registry
// serves: the members that ads/component calls. The configuration is read from the app's string
// resources named by each key (res/values/ads_config.xml), overridden by setConfigValue.
package com.ixtafen.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import ads.component.AdjustLifecycleCallbacks
import ads.component.UmengLifecycleCallbacks
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.umeng.commonsdk.UMConfigure
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Keeps the application, the most recently created or resumed activity, a single-thread executor
 * and a few flags at file level, and stores settings in the "sdkx" shared preferences. initEnv
 * must run before any call that reads the application, since that lateinit field is set only
 * there; currentActivity throws IllegalStateException when no tracked activity is still held. A
 * configuration value comes from a "config_"-prefixed preference set by setConfigValue, else from
 * the string resource named by the key, else an empty string. Several init calls only log, set a
 * flag or run the given block directly.
 */
private const val TAG = "sdkx"
private lateinit var appContext: Application
private var activityRef: WeakReference<Activity>? = null
private val executor: Executor = Executors.newSingleThreadExecutor()
private var dataReady = false
private var umengStarted = false

/** Keeps the application and follows the resumed activity. */
fun initEnv(context: Application) {
    appContext = context
    context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activityRef = WeakReference(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) { activityRef = WeakReference(activity) }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}

fun initStorage(context: Context) {
    prefs(context)
}

fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("sdkx", Context.MODE_PRIVATE)

fun getPrefs(context: Context): SharedPreferences = prefs(context)

fun setStore(channel: String) = prefs(appContext).edit().putString("store", channel).apply()

fun getConfigValue(key: String): String {
    prefs(appContext).getString("config_$key", null)?.let { return it }
    val id = appContext.resources.getIdentifier(key, "string", appContext.packageName)
    return if (id == 0) "" else appContext.getString(id)
}

fun getConfig(key: String): String = getConfigValue(key)

fun setConfigValue(key: String, value: String) = prefs(appContext).edit().putString("config_$key", value).apply()

fun getRemoteString(key: String): String = getConfigValue(key)

fun String?.isValidString(): Boolean = !isNullOrBlank()

fun String?.isValid(): Boolean = isValidString()

fun isValidValue(value: String?): Boolean = value.isValidString()

fun isDebug(): Boolean = getConfigValue("sdkX_debug").toBoolean()

fun isTestMode(): Boolean = getConfigValue("sdkX_test_mode").toBoolean()

fun isAdUnitEnabled(adUnitId: String): Boolean = adUnitId.isValidString()

fun setGdprConsent(context: Context, gdpr: Boolean) = prefs(context).edit().putBoolean("gdpr", gdpr).apply()

fun setSkipSplash(skip: Boolean) = prefs(appContext).edit().putBoolean("skip_splash", skip).apply()

fun uniqueId(): String {
    val p = prefs(appContext)
    return p.getString("unique_id", null) ?: UUID.randomUUID().toString().also { p.edit().putString("unique_id", it).apply() }
}

/** Starts the ad plumbing that is not AppLovin's own: the activity tracker above. */
fun initAdSdk(context: Context, debug: Boolean, multiTag: Boolean, immersive: Boolean) {
    logDebug("initAdSdk multiTag=$multiTag immersive=$immersive")
}

fun initTracking(context: Application) {
    context.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
}

fun initUmeng(activity: Activity) {
    if (umengStarted) return
    umengStarted = true
    UMConfigure.init(activity, getConfigValue("sdkX_umengId"), prefs(activity).getString("store", null) ?: "Google Play")
    activity.application.registerActivityLifecycleCallbacks(UmengLifecycleCallbacks())
}

fun initYf(activity: Activity) {
    dataReady = true
}

fun isDataReady(): Boolean = dataReady

fun setYfProperty(key: String, value: Any) = YFDataAgent.setProperty(key, value)

fun initCore(activity: Activity) {
    activityRef = WeakReference(activity)
}

fun launchInit(block: () -> Unit) = block()

fun onLaunchDone(activity: Activity) {
    initYf(activity)
    logDebug("launch done")
}

fun initCheck(runGMS: () -> Unit) = runGMS()

fun withAmazonInit(onFail: () -> Unit, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        logError("amazon init: ${e.message}")
        onFail()
    }
}

/** Opens the app's own page for the privacy policy (true) or the terms of use (false). */
fun showPolicyPage(activity: Activity, policy: Boolean) {
    val uri = Uri.parse(if (policy) "tattoo://policy/privacy" else "tattoo://policy/eula")
    activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName))
}

fun isNetworkAvailable(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}

fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

fun backgroundExecutor(): Executor = executor

fun getExecutor(): Executor = executor

fun currentActivity(): Activity = activityRef?.get() ?: throw IllegalStateException("no activity")

fun getCurrentActivity(): Activity = currentActivity()

fun log(msg: String) = Log.d(TAG, msg)
fun logDebug(msg: String) = Log.d(TAG, msg)
fun logInfo(msg: String) = Log.i(TAG, msg)
fun logWarning(msg: String) = Log.w(TAG, msg)
fun logError(msg: String) = Log.e(TAG, msg)

/** Shows the policy SDK's consent dialog built so far. */
fun dialog.FragmentPolicyDialog.Builder.showDialog() = show()

/** The sdkx entry object, as Java callers reach it: hands on to the app's SdkComponent. */
object SdkX : com.ixtafen.sdkx.SdkXComponent by ads.component.SdkComponent
