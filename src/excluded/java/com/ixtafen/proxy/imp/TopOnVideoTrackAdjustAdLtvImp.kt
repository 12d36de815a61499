/*
 * Forwards TopOn rewarded-video play starts and clicks to Adjust under one caller-supplied event
 * token, with the ad type video. The load, failure, end, close and reward callbacks do nothing.
 * Each tracked callback calls EwProxyInnerSupport.appendSdk2sdkYifan, builds an AdjustEvent with
 * placement, type, network, event code and timestamp callback parameters, and sends it through
 * Adjust.trackEvent.
 */
package com.ixtafen.proxy.imp

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnVideoTrackAdjustAdLtvImp(private val eventToken: String) : ATRewardVideoListener {
    init {
        Lib.Adjust.require()
    }

    override fun onRewardedVideoAdLoaded() {}
    override fun onRewardedVideoAdFailed(error: AdError?) {}
    /**
     * A show is counted when playback starts, not when it ends, and sends ad_event 1.
     */
    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "video")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        e.addCallbackParameter("ad_event", "1")
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }
    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {}
    override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {}
    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {}
    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "video")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        e.addCallbackParameter("ad_event", "2")
        // Seconds come from integer division, so 9,999 ms gives 9 and events within the same
        // second share one value.
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    /**
     * Reward callbacks are not tracked to Adjust.
     */
    override fun onReward(adInfo: ATAdInfo?) {}
}
