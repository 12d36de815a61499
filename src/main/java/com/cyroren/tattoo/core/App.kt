/*
 * Sets up the application: it keeps a static handle to itself, restores saved flags from one
 * private preference file, moves files from an older save folder into the photo database, and
 * installs a global RxJava error handler. Startup work runs in onCreate in a fixed order. The ad
 * listener ignores every event except paid ones, which it forwards to AdAnalytics. A launch
 * callback from the ad adapter can end the process.
 */
package com.cyroren.tattoo.core

import ads.banner.AdManager
import ads.AdType
import analytics.AdAnalytics
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex
import com.ixtafen.sdkx.LaunchAction
import com.cyroren.tattoo.database.entity.UserPhotos
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.umeng.analytics.MobclickAgent
import config.ConfigSourceType
import com.cyroren.tattoo.database.Database
import events.AdEventListener
import com.cyroren.tattoo.utils.PathUtils
import app.ads.InterstitialGate
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.io.InterruptedIOException
import java.net.SocketException
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import proxy.ProxyConfig
import app.ads2.SdkxAdapter
import settings.RuntimeConfig

class App : Application() {

    /**
     * Filled from getPreferences() at the start of onCreate.
     */
    val storage = InterstitialGate()

    /**
     * True only when the running-process entry for this pid carries the package name as its
     * process name; if no entry matches the pid the result is false.
     */
    private fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (info in manager.runningAppProcesses) {
            if (info.pid == pid) {
                return packageName == info.processName
            }
        }
        return false
    }

    /**
     * Skipped once _OLD_DATA_ is set; otherwise the file moves run on Dispatchers.IO, so onCreate
     * does not wait for them.
     */
    private fun migrateOldData() {
        val pref = getPreferences()
        if (pref.getBoolean("_OLD_DATA_", false)) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val src = "${PathUtils.dir}/tattoo_save"
            val srcFile = File(src)
            // No folder, or a plain file in its place, means there is nothing to migrate, so the
            // flag is set for good.
            if (!srcFile.exists() || srcFile.isFile) {
                pref.edit().putBoolean("_OLD_DATA_", true).apply()
                return@launch
            }
            val userPhotos = ArrayList<UserPhotos>()
            var index = 0
            for (child in srcFile.listFiles() ?: emptyArray()) {
                if (child.isDirectory) {
                    continue
                }
                // The name is the current millis followed by a running index, so files moved in
                // the same millisecond differ by index: millis 500 with index 0 and 1 gives 5000
                // and 5001.
                val name = "${System.currentTimeMillis()}${index++}"
                val userPhoto = UserPhotos()
                userPhoto.name = name
                userPhoto.timestamp = child.lastModified()
                val des = "${PathUtils.dir}/Photos/$name.png"
                // Only photos whose file was moved get a database row; a failed rename leaves that
                // file in the old folder.
                val rename = child.renameTo(File(des))
                if (rename) {
                    userPhotos.add(userPhoto)
                }
            }
            val ids = Database.getInst().userPhotosDao().insertAll(*userPhotos.toTypedArray())
            // The flag is set only when at least one row was inserted, so if nothing was moved the
            // migration runs again on the next start.
            if (ids.isEmpty()) {
                return@launch
            }
            pref.edit().putBoolean("_OLD_DATA_", true).apply()
        }
    }

    fun getPreferences(): SharedPreferences {
        return getSharedPreferences(packageName, MODE_PRIVATE)
    }

    /**
     * Mirrors the _RATE_ preference; setRated writes only when the value changes, so the onCreate
     * call that restores a stored false writes nothing.
     */
    private var rated: Boolean = false
    fun setRated(c: Boolean) {
        if (c == rated) {
            return
        }
        rated = c
        getPreferences().edit().putBoolean("_RATE_", rated).apply()
    }

    /**
     * inst is set here, before onCreate, so App.inst can already be read by code that runs during
     * onCreate.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        inst = this
        android.support.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/cyroren/tattoo/core/App;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        storage.loadPreferences(getPreferences())

        migrateOldData()
        // Undeliverable errors caused by socket, interrupted I/O, interruption or null pointer
        // problems are only printed; every other error, including an undeliverable one with no
        // cause, is logged, printed and reported through MobclickAgent.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                val cause = e.cause
                if (cause is SocketException || cause is InterruptedIOException || cause is InterruptedException) {
                    cause?.printStackTrace()
                    return@setErrorHandler
                }
                if (cause is NullPointerException) {
                    cause.printStackTrace()
                    return@setErrorHandler
                }
            }

            Log.e("RxJavaError", "" + e.message)
            e.printStackTrace()
            MobclickAgent.reportError(this, e)// 上传到友盟错误
        }
        setRated(getPreferences().getBoolean("_RATE_", false))

        RuntimeConfig.put("ixtafenAppId", "YOUR_APP_ID")
        // Everything above runs in every process of the app; the proxy and ad setup below run only
        // in the main one.
        if (!isMainProcess()) {
            return
        }
        ProxyConfig(this)
            .setup()
            .enableLogging()
            .setDebug(false)
            .setConfig(ConfigSourceType.defaultType())
            .start()
        val adapter = SdkxAdapter.Builder()
            /* 设置统一banner */
            .setBanner("YOUR_BANNER_AD_UNIT_ID", false)
            /* 设置版本 */
            .setVersion("1.26.0")
            .setLaunchCallback { activity, action -> handlePolicy(activity as AppCompatActivity, action) }
            .self()
            .enable()
            .withListener(object : AdEventListener {
                override fun onAdLoaded(adUnit: String?, adType: AdType) {}
                override fun onAdFailed(adUnit: String?, adType: AdType) {}
                override fun onAdClicked(adUnit: String?, adType: AdType) {}
                override fun onAdShown(adUnit: String?, adType: AdType) {}
                override fun onAdClosed(adUnit: String?, adType: AdType) {}
                // The only callback with a body: every paid event goes to trackRevenue, and banner
                // ads are also passed to trackBanner first.
                override fun onPaidEvent(adType: AdType, adProvider: String, revenue: Double, currency: String, adUnit: String, ad: Any?) {
                    if (adType == AdType.BANNER) {
                        AdAnalytics.trackBanner(ad)
                    }
                    AdAnalytics.trackRevenue(this@App, revenue, currency, adProvider, adType.typeName, adUnit, "applovin")
                }
            })
        AdManager.init(this, adapter.build())

    }


    companion object {
        /**
         * Ends the process with status 0 when the launch action is SHOW_POLICY; any other action
         * is ignored.
         */
        private fun handlePolicy(activity: AppCompatActivity, action: LaunchAction) {
            if (LaunchAction.SHOW_POLICY == action) {
                exitProcess(0) // 强行退出
            }
        }

        /**
         * Set only inside attachBaseContext; reading it before that throws
         * UninitializedPropertyAccessException. app and requireInstance return this same instance.
         */
        @JvmStatic
        lateinit var inst: App
            private set
        val app get() = inst
        @JvmStatic fun requireInstance() = inst
    }
}
