/*
 * Forwards TopOn banner show and click callbacks to Adjust as events under one caller-supplied
 * token, while the load, failure, close and refresh callbacks do nothing. Both tracked callbacks
 * first call EwProxyInnerSupport.appendSdk2sdkYifan. They then build an AdjustEvent with the same
 * five callback parameters, which differ only in ad_event, and send it through Adjust.trackEvent.
 */
package com.ixtafen.proxy.imp

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnBannerTrackAdjustAdLtvImp(private val eventToken: String) : ATBannerListener {
    init {
        // Lib.Adjust.require runs at construction, so it has run before any callback can track an
        // event.
        Lib.Adjust.require()
    }

    override fun onBannerLoaded() {}

    override fun onBannerFailed(error: AdError?) {}

    override fun onBannerShow(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        // Falls back to the literal unknown when either adInfo or its placement id is null.
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "banner")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        // The value 1 marks a show, and onBannerClicked sends 2 instead.
        e.addCallbackParameter("ad_event", "1")
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    override fun onBannerClicked(adInfo: ATAdInfo?) {
        EwProxyInnerSupport.appendSdk2sdkYifan()
        val e = AdjustEvent(eventToken)
        e.addCallbackParameter("ad_pid", adInfo?.networkPlacementId?: "unknown")
        e.addCallbackParameter("ad_adtype", "banner")
        e.addCallbackParameter("ad_adnet", TopOnHelper[adInfo?.networkFirmId])
        e.addCallbackParameter("ad_event", "2")
        e.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        Adjust.trackEvent(e)
    }

    override fun onBannerClose(adInfo: ATAdInfo?) {}

    override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {}

    override fun onBannerAutoRefreshFail(error: AdError?) {}
}
