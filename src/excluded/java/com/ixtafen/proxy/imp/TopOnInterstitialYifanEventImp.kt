/*
 * Logs TopOn interstitial clicks, shows and closes to EwEventSDK.YIFAN as ad_click, ad_show and
 * ad_ok, using the context passed in at construction. getParams builds each event's parameters
 * anew on every call, so a later change to the stored ad_id shows up in the next event. The load
 * and video callbacks do nothing.
 */
package com.ixtafen.proxy.imp

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnInterstitialYifanEventImp(private val context: Context) : ATInterstitialListener {
    init {
        Lib.EwEventSDK.require()
    }
    override fun onInterstitialAdLoaded() {}
    override fun onInterstitialAdLoadFail(error: AdError?) {}
    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_click", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_show", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }
    /**
     * A close is logged as ad_ok, whereas the Adjust interstitial listener ignores closes.
     */
    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_ok", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {}
    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {}
    override fun onInterstitialAdVideoError(error: AdError?) {}

    private fun getParams(adProvider: String): Map<String, String> = HashMap<String, String>().also {map ->
        map["ad_type"] = "interstitial"
        map["ad_provider"] = adProvider
        // ad_id is added only when StatePool returns a non-null value, so the map holds either two
        // or three entries.
        StatePool.getString("ad_id")?.let { map["ad_id"] = it }
    }
}
