/*
 * Forwards TopOn splash shows and clicks to Adjust under one caller-supplied event token, while
 * the load, no-ad, dismiss and timeout callbacks do nothing. Each of the two tracked callbacks
 * calls EwProxyInnerSupport.appendSdk2sdkYifan first. It then builds an AdjustEvent with the
 * placement, the type splash, the network, an event code and the time in seconds, and sends it
 * with Adjust.trackEvent.
 */
package com.ixtafen.proxy.imp

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnSplashTrackAdjustAdLtvImp(private val eventToken: String) : ATSplashAdListener {
    init {
        // Lib.Adjust.require runs once for each listener instance, when it is created.
        Lib.Adjust.require()
    }

    override fun onAdLoaded(isTimeout: Boolean) {}
    override fun onNoAdError(error: AdError?) {}
    override fun onAdShow(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        // The literal unknown is used when adInfo or its networkPlacementId is null.
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "splash")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        e.addCallbackParameter("ad_event", "1")
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    override fun onAdClick(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "splash")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        // Click events carry 2 and shows carry 1, so one token serves both kinds of event.
        e.addCallbackParameter("ad_event", "2")
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {}
    override fun onAdLoadTimeout() {}
}
