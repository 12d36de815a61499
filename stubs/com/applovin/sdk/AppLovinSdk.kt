// Stand-in for the AppLovin MAX SDK's com.applovin.sdk classes (not served by any registry here):
// the called members only. Initialisation finishes asynchronously on the main looper; no server is
// contacted. The ad classes in com.applovin.mediation.ads fill every request for a non-blank unit.
package com.applovin.sdk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Holds SDK settings, a cached SDK object started on the main looper, and tablet and dp helpers.
 */
class AppLovinSdkSettings(context: Context) {
    var isExceptionHandlerEnabled = true
    var isCreativeDebuggerEnabled = true
    var initializationAdUnitIds: List<String> = emptyList()
    val termsAndPrivacyPolicyFlowSettings = TermsAndPrivacyPolicyFlowSettings()

    class TermsAndPrivacyPolicyFlowSettings {
        var isEnabled = false
        var privacyPolicyUri: Uri? = null
        var termsOfServiceUri: Uri? = null
        var debugUserGeography = AppLovinSdkConfiguration.ConsentFlowUserGeography.UNKNOWN
    }
}

class AppLovinSdkConfiguration(val consentFlowUserGeography: ConsentFlowUserGeography) {
    enum class ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }
}

class AppLovinSdk private constructor(private val context: Context, val settings: AppLovinSdkSettings) {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    var mediationProvider: String? = null
    var isInitialized = false
        private set

    /** Finishes on the main looper, as the real SDK reports its start. */
    fun initializeSdk(listener: SdkInitializationListener?) {
        Handler(Looper.getMainLooper()).post {
            isInitialized = true
            // UNKNOWN becomes OTHER here, whereas the real SDK works out the user's region itself.
            val geography = settings.termsAndPrivacyPolicyFlowSettings.debugUserGeography.takeIf {
                it != AppLovinSdkConfiguration.ConsentFlowUserGeography.UNKNOWN
            } ?: AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER
            listener?.onSdkInitialized(AppLovinSdkConfiguration(geography))
        }
    }

    /** Lists the ad units the SDK was started with. */
    fun showMediationDebugger() {
        val activity = context as? Activity ?: return
        AlertDialog.Builder(activity)
            .setTitle("Mediation debugger")
            .setMessage("initialized=$isInitialized\n" + settings.initializationAdUnitIds.joinToString("\n"))
            .show()
    }

    companion object {
        private var instance: AppLovinSdk? = null

        @JvmStatic
        fun getInstance(settings: AppLovinSdkSettings, context: Context): AppLovinSdk =
            instance ?: AppLovinSdk(context.applicationContext, settings).also { instance = it }

        /**
         * With an activity, this returns a fresh object that copies the settings and start flag,
         * unlike the real SDK's single shared instance.
         */
        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk =
            instance?.let { if (context is Activity) AppLovinSdk(context, it.settings).also { s -> s.isInitialized = it.isInitialized } else it }
                ?: getInstance(AppLovinSdkSettings(context), context)
    }
}

object AppLovinSdkUtils {
    class Size(val width: Int, val height: Int)

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
