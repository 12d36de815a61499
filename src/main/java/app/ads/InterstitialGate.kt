/*
 * Holds ad state: persisted consent and ad flags, a free-create counter, a rate-prompt flag, and a
 * time gate for interstitials. loadPreferences must run before any persisting setter, because each
 * one writes through the SharedPreferences it stores. It restores every value, then starts a
 * background read of the delay that canShowInterstitial compares with the time since
 * RateConfig.firstLaunchTime.
 */
package app.ads

import android.content.SharedPreferences
import analytics.RateConfig
import com.cyroren.tattoo.core.App
import config.ConfigInts
import remote.RemoteConfig
import kotlin.concurrent.thread
import kotlin.math.abs

class InterstitialGate {

    var gdpr = false
        set(value) {
            field = value
            preferences.edit().putBoolean("GDPRv1", value).apply()
        }

    var adsOn = false
        set(value) {
            field = value
            preferences.edit().putBoolean("p_wSg", value).apply()
        }

    // The paid flag and the free-create count under the names that their callers use.
    fun hasUnlimitedDraws() = adsOn
    var remainingCount: Int
        get() = ccc
        set(value) { ccc = value }
    /**
     * Delegates to remainingCount, so reads and writes land on ccc and are persisted.
     */
    var remainingSaves by ::remainingCount
    fun remainingDrawCount() = ccc

    // The rate prompt: a saved photo sets the stored rated flag and makes the prompt pending, and
    // the Mine tab shows it once.
    private var ratePending = false
    fun setRated(saved: Boolean) {
        App.inst.setRated(saved)
        ratePending = saved
    }
    fun isRateEnabled() = App.inst.getPreferences().getBoolean("_RATE_", false)
    fun isRatePending() = ratePending
    fun setRatePending(pending: Boolean) { ratePending = pending }

    /**
     * Skips the write when unchanged; loadPreferences falls back to 3 when no count is stored.
     */
    var ccc = 0
        set(value) {
            if (field == value) return
            field = value
            preferences.edit().putInt("p_ccc_", field).apply()
        }

    var interstitialReady = false
    var bannerReady = false

    private var delaySeconds = 0
    private lateinit var preferences: SharedPreferences

    fun loadPreferences(p: SharedPreferences) {
        preferences = p
        adsOn = p.getBoolean("p_wSg", false)
        gdpr = p.getBoolean("GDPRv1", false)
        ccc = p.getInt("p_ccc_", 3)

        // 在后台线程读取插页广告间隔
        fetchDelayInBackground()
    }

    private fun fetchDelayInBackground() {
        thread {
            try {
                // Waits 800 ms, then stores the remote delay in milliseconds (seconds × 1000);
                // until then canShowInterstitial reads it itself, passing 30 as fallback.
                Thread.sleep(800)
                val delay = ConfigInts.parseInt(RemoteConfig.getString("interstitial_ad"), 0)
                delaySeconds = delay * 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun canShowInterstitial(): Boolean {
        if (delaySeconds <= 0) {
            val delay = ConfigInts.parseInt(RemoteConfig.getString("interstitial_ad"), 30)
            delaySeconds = delay * 1000
        }
        // First call only: backdates the start so the gate opens about 3 s later, e.g. delay 30000
        // and now T give T − 27000, which passes after T + 3000.
        if (RateConfig.firstLaunchTime == 0L) {
            RateConfig.firstLaunchTime = System.currentTimeMillis() - delaySeconds + 3000
            return false
        }

        return abs(System.currentTimeMillis() - RateConfig.firstLaunchTime) > delaySeconds
    }

    companion object
}
