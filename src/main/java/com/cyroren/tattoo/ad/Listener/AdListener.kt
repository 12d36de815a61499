/*
 * Receives ad SDK callbacks and forwards shown, rewarded and revenue events to MyTrackEvent as
 * parameter maps. Each tracked callback clears and refills the one shared mMap, then tags it with
 * the ad type, the network name and the companion adId, which falls back to "unknown" when it is
 * null. Closing an interstitial also resets RateConfig.firstLaunchTime to the current time, and
 * the remaining callbacks do nothing.
 */
package com.cyroren.tattoo.ad.Listener

import analytics.RateConfig
import com.cyroren.tattoo.ui.event.MyTrackEvent
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdType

class AdListener : com.ixtafen.sdkx.AdListener {
    /**
     * Reused across calls and cleared before each event, so keys such as revenue from one event do
     * not carry into the next.
     */
    var mMap = HashMap<String?, Any?>()

    override fun onAdLoaded(ad: Ad) {
    }

    override fun onAdFailedToLoad(ad: Ad, exception: Exception) {
    }

    override fun onAdShown(ad: Ad) {
        // Any ad type outside these five returns early, so no event is sent.
        val type: String = when (ad.type) {
            AdType.BANNER -> "banner"
            AdType.INTERSTITIAL -> "interstitial"
            AdType.SPLASH -> "splash"
            AdType.VIDEO -> "video"
            AdType.NATIVE -> "native"
            else -> return
        }
        mMap.clear()
        mMap["ad_type"] = type
        mMap["ad_provider"] = ad.networkName
        mMap["ad_id"] = adId ?: "unknown"
        MyTrackEvent.TrackEvent("ad_show", mMap)
    }

    override fun onAdFailedToShow(ad: Ad, exception: Exception) {
    }

    override fun onAdClicked(ad: Ad) {
    }

    override fun onAdClosed(ad: Ad) {
        when (ad.type) {
            AdType.BANNER, AdType.VIDEO, AdType.NATIVE -> {
            }

            AdType.INTERSTITIAL -> {
                RateConfig.firstLaunchTime = System.currentTimeMillis()
            }

            AdType.SPLASH -> {
            }

            else -> {
            }
        }
    }

    override fun onAdRewarded(ad: Ad) {
        // Only video ads report a reward; rewards for other types are ignored.
        if (ad.type == AdType.VIDEO) {
            mMap.clear()
            mMap["ad_type"] = "video"
            mMap["ad_provider"] = ad.networkName
            mMap["ad_id"] = adId ?: "unknown"

            MyTrackEvent.TrackEvent("ad_ok", mMap)
        }
    }

    override fun onAdRevenue(ad: Ad) {
        // When revenue is missing, tracking is skipped entirely.
        val revenue = ad.revenue ?: return

        val data: String = when (ad.type) {
            AdType.BANNER -> "banner"
            AdType.INTERSTITIAL -> "interstitial"
            AdType.SPLASH -> "splash"
            AdType.VIDEO -> "video"
            AdType.NATIVE -> "native"
            else -> return
        }

        mMap.clear()
        mMap["ad_type"] = data
        mMap["ad_provider"] = ad.networkName
        mMap["revenue"] = revenue.value
        mMap["ad_currency"] = revenue.currencyCode
        mMap["ad_id"] = adId ?: "unknown"
        MyTrackEvent.TrackEvent("ad_revenue", mMap)
    }

    companion object {
        /**
         * Shared by every AdListener instance and read at each event, so a later assignment
         * applies to all later events.
         */
        var adId: String? = null
    }
}
