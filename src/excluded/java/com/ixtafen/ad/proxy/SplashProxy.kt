/*
 * Wraps one splash ad slot in the same sequence as the interstitial proxy. First comes the
 * no-ad-user check unless ignoreNoAd is set, then the remote switch keyed by adId with
 * defaultSwitch as fallback, then AdManager.hasSplash or showSplash. Each outcome that reaches the
 * switch is logged to YIFAN as has_ad, no_ad or cd, with ad_type taken from AdType.SPLASH. showAd
 * sets ad_id as a default event parameter before showing and keeps it only on success, when it
 * also tracks the Adjust event.
 */
package com.ixtafen.ad.proxy

import android.content.Context
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.ad.base.util.Log
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK

class SplashProxy(
    internal var adId: String,
    internal var adjustEvent: String? = null,
) {
    fun hasAd(context: Context, ignoreNoAd: Boolean = false, defaultSwitch: Boolean = true): Boolean {
        Log.i?.info("Splash", "调用是否有开屏", adId)
        // A no-ad user gets false with no YIFAN event logged.
        if (!ignoreNoAd && AdCreator.noAdCallback()) {
            Log.i?.info("Splash", "无广告用户，返回无")
            return false
        }
        val has = if (EwConfigSDK.getBooleanValue(adId, defaultSwitch)) {
            AdManager.hasSplash()
        } else {
            Log.i?.info("Interstitial", "在线参数[$adId]关闭开屏")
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
                    "ad_type" to AdType.SPLASH.value,
                ))
        }
        return has == true
    }

    fun showAd(context: Context, ignoreNoAd: Boolean = false, defaultSwitch: Boolean = true, callback: ((Boolean) -> Unit)? = null): Boolean {
        Log.i?.info("Splash", "调用请求开屏", adId)
        if (!ignoreNoAd && AdCreator.noAdCallback()) {
            Log.i?.info("Splash", "无广告用户，返回无")
            return false
        }
        if (AdCreator.enableYifan) {
            // This default must be set before showSplash so that it exists during the show; the
            // branch below removes it on failure.
            EwEventSDK.getYIFAN().addDefaultEventParameters(context, "ad_id", adId)
        }
        val has = if (EwConfigSDK.getBooleanValue(adId, defaultSwitch)) {
            // The callback goes straight to AdManager, and the proxy does not wrap it.
            AdManager.showSplash(callback)
        } else {
            Log.i?.info("Interstitial", "在线参数[$adId]关闭开屏")
            null
        }
        if (AdCreator.enableYifan) {
            EwEventSDK.getYIFAN().logEvent(context, "ad_call",
                mapOf(
                    "flags" to when (has) {
                        true -> "has_ad"
                        false -> "no_ad"
                        else -> "cd"
                    },
                    "ad_id" to adId,
                    "ad_type" to AdType.SPLASH.value,
                ))
            // Cleanup and Adjust tracking both sit inside the enableYifan check, so neither
            // happens when it is off.
            if (has != true) {
                EwEventSDK.getYIFAN().removeDefaultEventParameters(context, "ad_id")
            } else {
                adjustEvent?.let { if (it.isNotEmpty()) { EwEventSDK.trackAdjustEvent(it) } }
            }
        }
        return has == true
    }
}
