/*
 * Wraps one rewarded-video slot. It checks the remote boolean for adId and then
 * AdManager.hasVideo, and neither method checks for no-ad users. showAd does not use a result from
 * the show call; it checks readiness itself. Only when a video is ready does it set the ad_id
 * default and start playback, and ad_call is logged in both branches. The Adjust event belongs to
 * the reward: getReward runs from the show callback when the callback reports true.
 */
package com.ixtafen.ad.proxy

import android.content.Context
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.util.Log
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK

class RewardVideoProxy(
    internal var adId: String,
    internal var adjustEvent: String? = null,
) {
    fun hasAd(context: Context, defaultSwitch: Boolean = true): Boolean {
        Log.i?.info("RewardVideo", "调用是否有激励", adId)
        val has = if (EwConfigSDK.getBooleanValue(adId, defaultSwitch)) {
            AdManager.hasVideo()
        } else {
            Log.i?.info("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(context, "ad_btnshow",
                mapOf(
                    "flags" to when (has) {
                        true -> "has_ad"
                        false -> "no_ad"
                        else -> "cd"
                    },
                    "ad_id" to adId,
                    "ad_type" to "video",
                ))
        }
        return has == true
    }

    fun showAd(context: Context, defaultSwitch: Boolean = true, g: ((Boolean) -> Unit)? = null): Boolean {
        Log.i?.info("RewardVideo", "调用展示激励", adId)
        val has = if (EwConfigSDK.getBooleanValue(adId, defaultSwitch)) {
            // showAd checks readiness with hasVideo rather than getting a result from showVideo.
            AdManager.hasVideo()
        } else {
            Log.i?.info("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        // The flag is computed before playback, so ad_call reports readiness, not how the video
        // ended.
        val flags = when (has) {
            true -> "has_ad"
            false -> "no_ad"
            else -> "cd"
        }
        if (has == true) {
            if (AdCreator.enableYifan) {
                // ad_id is only set on the ready path, so a not-ready call leaves no default to
                // remove.
                EwEventSDK.getYIFAN().addDefaultEventParameters(context, "ad_id", adId)
            }
            if (g != null) {
                // getReward runs before g is invoked, so the Adjust event is tracked before the
                // caller sees the result.
                AdManager.showVideo { b ->
                    if (b) {
                        getReward()
                    }
                    g.invoke(b)
                }
            } else {
                // Without g nothing calls getReward here, so no Adjust event is tracked for this
                // show.
                AdManager.showVideo()
            }
            if (AdCreator.enableYifan) EwEventSDK.getYIFAN().logEvent(context, "ad_call",
                mapOf(
                    "flags" to flags,
                    "ad_id" to adId,
                    "ad_type" to "video",
                ))
        } else if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(context, "ad_call",
                mapOf(
                    "flags" to flags,
                    "ad_id" to adId,
                    "ad_type" to "video",
                ))
        }
        return has == true
    }

    /**
     * This is public, so it can also be called directly; it tracks adjustEvent only when it is
     * non-null and non-empty.
     */
    fun getReward() {
        Log.i?.info("RewardVideo", "获得激励奖励", adId)
        adjustEvent?.let { if (it.isNotEmpty()) { EwEventSDK.trackAdjustEvent(it) } }
    }
}
