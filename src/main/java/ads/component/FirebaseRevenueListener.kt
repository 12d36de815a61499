/*
 * Passes each revenue event to the wrapped listener, then logs a Firebase ad_impression event
 * carrying the AppLovin network, format, ad unit and revenue value in USD.
 */
package ads.component

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.ixtafen.ads.logDebug
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseRevenueListener(adListener: AdListener, private val firebaseTracker: FirebaseAnalytics): WrapAdListener(adListener) {

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        // rawInfo must be a MaxAd; any other type throws ClassCastException before anything is
        // logged.
        val rawInfo = ad.rawInfo as MaxAd

        val bundle = Bundle()
        bundle.putString("ad_platform", "appLovin")
        bundle.putString("ad_source", rawInfo.networkName)
        bundle.putString("ad_format", rawInfo.format.displayName)
        bundle.putString("ad_unit_name", rawInfo.adUnitId)
        // revenue must be non-null here; !! throws NullPointerException otherwise, after super has
        // already forwarded the event.
        bundle.putDouble("value", ad.revenue!!.value)
        bundle.putString("currency", "USD")
        logDebug("aro value:${ad.revenue!!.value}")
        firebaseTracker.logEvent("ad_impression", bundle)
    }
}
