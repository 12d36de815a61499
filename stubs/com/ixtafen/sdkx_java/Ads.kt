// Stand-in for the vendor facade com.ixtafen.sdkx_java (Java entry points of com.ixtafen.sdkx):
// the called members only, handing on to com.ixtafen.sdkx.ads / sdkX.
package com.ixtafen.sdkx_java

import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX

object Ads {
    fun interface Callback {
        fun onResult(result: AdResult)
    }

    @JvmStatic
    fun hasAd(type: AdType): Boolean = ads.hasAd(type)

    @JvmStatic
    @JvmOverloads
    fun showAd(type: AdType, callback: Callback? = null) {
        ads.showAd(type, callback?.let { cb -> { result: AdResult -> cb.onResult(result) } })
    }

    @JvmStatic
    fun setAdListener(listener: AdListener) = ads.setAdListener(listener)
}

object SdkX {
    @JvmStatic
    fun getOnlineParam(key: String): String = sdkX.getOnlineParam(key)
}
