/*
 * Logs TopOn splash shows, clicks and dismissals to EwEventSDK.YIFAN as ad_show, ad_click and
 * ad_ok, using the context given at construction, and the other splash callbacks do nothing.
 * getParams builds each event's map with ad_type splash and the TopOnHelper value for the network
 * firm id. It also adds the ad_id when StatePool holds one.
 */
package com.ixtafen.proxy.imp

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnSplashYifanEventImp(private val context: Context) : ATSplashAdListener {
    init {
        // Lib.EwEventSDK.require runs at construction, before any callback logs an event.
        Lib.EwEventSDK.require()
    }


    override fun onAdLoaded(isTimeout: Boolean) {}
    override fun onNoAdError(error: AdError?) {}
    override fun onAdShow(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_show", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }

    override fun onAdClick(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_click", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }

    /**
     * A dismissal is reported as ad_ok, and extraInfo is never read.
     */
    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_ok", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }

    override fun onAdLoadTimeout() {}

    private fun getParams(adProvider: String): Map<String, String> = HashMap<String, String>().also {map ->
        map["ad_type"] = "splash"
        map["ad_provider"] = adProvider
        StatePool.getString("ad_id")?.let { map["ad_id"] = it}
    }
}
