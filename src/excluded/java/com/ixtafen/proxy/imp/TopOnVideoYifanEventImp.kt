/*
 * Turns rewarded-video ad callbacks into analytics events sent through EwEventSDK.getYIFAN(). Play
 * start logs ad_show and clears the reward flag, onReward sets the flag, and close logs ad_ok or
 * ad_cancel depending on it before clearing it again. Click and play failure log ad_click and
 * ad_error. Each event carries the parameters built by getParams. Load, load failure and play end
 * log nothing.
 */
package com.ixtafen.proxy.imp

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnVideoYifanEventImp(private val context: Context): ATRewardVideoListener {
    init { Lib.EwEventSDK.require() }
    private var reward = false
    /**
     * The map always has ad_type and ad_provider; ad_id is added only when StatePool returns a
     * non-null string for it.
     */
    private fun getParams(adProvider: String): Map<String, String> = hashMapOf<String, String>().apply {
        put("ad_type", "video")
        put("ad_provider", adProvider)
        StatePool.getString("ad_id")?.let {
            put("ad_id", it)
        }
    }

    override fun onReward(adInfo: ATAdInfo?) {
        reward = true
    }

    override fun onRewardedVideoAdFailed(error: AdError?) {}

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        EwEventSDK.getYIFAN().logEvent(
            context, "ad_click", getParams(TopOnHelper[adInfo?.networkFirmId])
        )
    }

    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
        EwEventSDK.getYIFAN().logEvent(
            context, "ad_error", getParams(TopOnHelper[adInfo?.networkFirmId])
        )
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
        // Starting a new show clears any reward left from an earlier one, so only a reward during
        // this show can turn its close into ad_ok.
        reward = false
        EwEventSDK.getYIFAN().logEvent(
            context, "ad_show", getParams(TopOnHelper[adInfo?.networkFirmId])
        )
    }

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
        EwEventSDK.getYIFAN().logEvent(
            context, if (reward) "ad_ok" else "ad_cancel", getParams(TopOnHelper[adInfo?.networkFirmId])
        )
        // Cleared after logging, so a later close with no onReward in between reports ad_cancel.
        reward = false
    }

    override fun onRewardedVideoAdLoaded() {}
}
