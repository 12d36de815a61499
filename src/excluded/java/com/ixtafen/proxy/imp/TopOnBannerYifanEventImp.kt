/*
 * Logs TopOn banner shows and clicks as ad_show and ad_click through EwEventSDK.YIFAN, using the
 * Android context given at construction, and the other banner callbacks do nothing. Both go
 * through getParams. It fixes ad_type to banner, adds the value TopOnHelper gives for the network
 * firm id, and copies ad_id from StatePool when one is stored.
 */
package com.ixtafen.proxy.imp

import android.content.Context
import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.util.Lib
import com.ixtafen.proxy.util.TopOnHelper

class TopOnBannerYifanEventImp(private val context: Context) : ATBannerListener {
    init {
        Lib.EwEventSDK.require()
    }

    override fun onBannerLoaded() {}
    override fun onBannerFailed(error: AdError?) {}
    override fun onBannerShow(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_show", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }
    override fun onBannerClose(adInfo: ATAdInfo?) {}
    override fun onBannerClicked(adInfo: ATAdInfo?) {
        EwEventSDK.YIFAN.logEvent(context, "ad_click", getParams(TopOnHelper[adInfo?.networkFirmId]))
    }
    override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {}
    override fun onBannerAutoRefreshFail(error: AdError?) {}

    private fun getParams(adProvider: String): Map<String, String> = HashMap<String, String>().also {map ->
        map["ad_type"] = "banner"
        map["ad_provider"] = adProvider
        // ad_id is read fresh for every event and is left out of the map when StatePool returns
        // null.
        StatePool.getString("ad_id")?.let{ map["ad_id"] = it }
    }
}
