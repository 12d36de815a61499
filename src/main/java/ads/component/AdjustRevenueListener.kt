/*
 * Forwards each revenue event to the wrapped listener, then reports it to Adjust as AppLovin MAX
 * revenue in USD with the network, ad unit and placement taken from the MaxAd.
 */
package ads.component

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

internal class AdjustRevenueListener(adListener: AdListener): WrapAdListener(adListener) {

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        // rawInfo must be a MaxAd; any other type throws ClassCastException after the event was
        // already forwarded.
        val rawInfo = ad.rawInfo as MaxAd
        val revenue = ad.revenue
        // Events without revenue are forwarded but not reported.
        if (revenue != null) {
            val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            adjustAdRevenue.setRevenue(revenue.value, "USD")
            adjustAdRevenue.setAdRevenueNetwork(rawInfo.networkName)
            adjustAdRevenue.setAdRevenueUnit(rawInfo.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(rawInfo.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }
}
