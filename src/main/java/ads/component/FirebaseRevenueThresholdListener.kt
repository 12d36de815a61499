/*
 * Wraps an AdListener and adds up ad revenue in SharedPreferences under prefKey, so the running
 * total survives restarts. Each onAdRevenue call first passes to the wrapped listener, then adds
 * the revenue value. When the total rises above the threshold, a Firebase event named eventKey is
 * logged with the total and the currency, and the total resets to zero.
 */
package ads.component

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.ixtafen.ads.log
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseRevenueThresholdListener(
    adListener: AdListener,
    context: Context,
    firebaseTracker: FirebaseAnalytics,
    prefKey: String,
    eventKey: String,
    threshold: Float
) : WrapAdListener(adListener) {

    private val analytics: FirebaseAnalytics = firebaseTracker
    private val prefKey: String = prefKey
    private val eventKey: String = eventKey
    private val threshold = threshold
    private val prefs: SharedPreferences = context.getSharedPreferences(".taichi", Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor? = prefs.edit()

    /**
     * Starts from the persisted total, or 0 if nothing has been saved under prefKey.
     */
    private var revenueTotal: Float = prefs.getFloat(prefKey, 0f)

    private fun accumulateRevenue(revenue: AdRevenue) {
        revenueTotal += revenue.value.toFloat()
        // The comparison is strict. For example, with a threshold of 0.1, revenues of 0.06 and
        // then 0.05 reach 0.11 and log an event with value 0.11. A total of exactly 0.1 does not
        // trigger.
        if (revenueTotal > threshold) {
            log("taichi event:${eventKey} value:${revenueTotal}")
            analytics.logEvent(eventKey, Bundle().apply {
                putDouble("value", revenueTotal.toDouble())
                putString("currency", revenue.currencyCode)
            })
            revenueTotal = 0f
        }
        // Saved after every revenue, including the reset to 0. apply writes asynchronously.
        editor?.putFloat(prefKey, revenueTotal)
        editor?.apply()
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        ad.revenue?.let {
            accumulateRevenue(it)
        }
    }
}
