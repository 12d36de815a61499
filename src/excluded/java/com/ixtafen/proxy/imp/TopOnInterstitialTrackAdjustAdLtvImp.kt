/*
 * Forwards TopOn interstitial clicks and shows to Adjust as events under one caller-supplied
 * token, while the loading, close and video callbacks do nothing. Each tracked callback first
 * calls EwProxyInnerSupport.appendSdk2sdkYifan. It then builds an AdjustEvent whose callback
 * parameters carry the placement id, the fixed type interstitial, the TopOnHelper value for the
 * network firm id, an event code and a timestamp, and passes it to Adjust.trackEvent.
 */
package com.ixtafen.proxy.imp

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnInterstitialTrackAdjustAdLtvImp(private val eventToken: String) : ATInterstitialListener {
    init {
        // Lib.Adjust.require is checked once at construction, ahead of every callback.
        Lib.Adjust.require()
    }

    override fun onInterstitialAdLoaded() {}

    override fun onInterstitialAdLoadFail(error: AdError?) {}

    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "interstitial")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        // The value 2 marks a click, and onInterstitialAdShow sends 1.
        e.addCallbackParameter("ad_event", "2")
        // Integer division of epoch milliseconds gives whole seconds, so 12,345,678 ms is sent as
        // 12345.
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "interstitial")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        e.addCallbackParameter("ad_event", "1")
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {}

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {}

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {}

    override fun onInterstitialAdVideoError(error: AdError?) {}
}
