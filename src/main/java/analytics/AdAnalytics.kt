/*
 * Sends ad events through the sdkx facade: trackBanner to the YF end point, and trackRevenue to
 * Firebase as ad_impression.
 */
package analytics

import android.content.Context
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX

/** Ad revenue reports for the operator's Firebase and YF end points. */
object AdAnalytics {
    fun trackBanner(ad: Any?) {
        // A null ad is sent as a null value, otherwise as its text.
        sdkX.trackEvent(EventEndPoint.YF, "banner_paid", mapOf("ad" to ad?.toString()))
    }

    fun trackRevenue(context: Context, revenue: Double, currency: String, adProvider: String, adType: String, adUnit: String, platform: String) {
        // Revenue goes under value, beside its currency.
        val params = mapOf(
            "ad_platform" to platform,
            "ad_source" to adProvider,
            "ad_format" to adType,
            "ad_unit_name" to adUnit,
            "value" to revenue,
            "currency" to currency,
        )
        sdkX.trackEvent(EventEndPoint.FIREBASE, "ad_impression", params)
    }
}
