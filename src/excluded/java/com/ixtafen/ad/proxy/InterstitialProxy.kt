/*
 * Wraps one interstitial ad slot. Both hasAd and showAd first return false for a no-ad user unless
 * ignoreNoAd is set. They then check the remote boolean keyed by adId, using defaultSwitch when it
 * is unset, and only then ask AdManager. The answer is reduced to a three-state flag for the YIFAN
 * event log, and the Boolean returned is true only when AdManager answered true. Before showing,
 * showAd sets ad_id as a default YIFAN event parameter, which it keeps only on success.
 */
package com.ixtafen.ad.proxy

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.util.Log
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK

class InterstitialProxy(
    internal var adId: String,
    internal var adjustEvent: String? = null,
) {
    fun hasAd(context: Context, checkTime: Boolean = false, tag: String? = null, ignoreNoAd: Boolean = false, defaultSwitch: Boolean = true): Boolean {
        Log.i?.info("Interstitial", "调用是否有插屏", adId)
        // This early return happens before any YIFAN event, so no-ad users produce no ad_btnshow
        // log.
        if (!ignoreNoAd && AdCreator.noAdCallback()) {
            Log.i?.info("Interstitial", "无广告用户，返回无")
            return false
        }
        // has is true or false from AdManager, or null when the switch is off.
        val has = if (EwConfigSDK.getBooleanValue(adId, defaultSwitch)) {
            AdManager.hasInterstitial(checkTime, tag)
        } else {
            Log.i?.info("Interstitial", "在线参数[$adId]关闭插屏")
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
                    "ad_type" to "interstitial",
                ))
        }
        // Comparing with true folds null into false for callers.
        return has == true
    }

    fun showAd(context: Context, checkTime: Boolean = false, tag: String? = null, ignoreNoAd: Boolean = false, defaultSwitch: Boolean = true, callback: ((Boolean) -> Unit)? = null): Boolean {
        Log.i?.info("Interstitial", "调用请求展示插屏", adId)
        if (!ignoreNoAd && AdCreator.noAdCallback()) {
            Log.i?.info("Interstitial", "无广告用户，不展示")
            return false
        }
        if (AdCreator.enableYifan) {
            // ad_id is added before AdManager is asked to show, so it is already in place during
            // the show call.
            EwEventSDK.getYIFAN().addDefaultEventParameters(context, "ad_id", adId)
        }
        val has = if (EwConfigSDK.getBooleanValue(adId, defaultSwitch)) {
            // With as?, a context that is not a FragmentActivity passes null instead of throwing.
            AdManager.showInterstitial(context as? FragmentActivity, checkTime, tag, callback)
        } else {
            Log.i?.info("Interstitial", "在线参数[$adId]关闭插屏")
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
                    "ad_type" to "interstitial",
                ))
            // The default ad_id is removed again when nothing was shown, but kept after a
            // successful show.
            if (has != true) {
                EwEventSDK.getYIFAN().removeDefaultEventParameters(context, "ad_id")
            } else {
                // The Adjust event fires only on success inside the enableYifan branch, and a null
                // or empty adjustEvent skips it.
                adjustEvent?.let { if (it.isNotEmpty()) { EwEventSDK.trackAdjustEvent(it) } }
            }
        }
        return has == true
    }
}
