/*
 * Connects the splash base class to the `ads` object in the same way as the interstitial. A result
 * callback logs the outcome and reports success to closeCallBack once. It then notifies the
 * AdManager close listeners with the splash type.
 */
package com.ixtafen.ad.sdkx

import android.content.Context
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdSplash
import com.ixtafen.ad.base.util.Log
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

class SdkXSplashImp(context: Context) : AdSplash(context) {
    override fun hasAdImp(): Boolean {
        return ads.hasAd(AdType.SPLASH)
    }

    override fun showSplashImp() {
        Log.i?.info("请求展示开屏")
        ads.showAd(AdType.SPLASH) {
            Log.i?.info("开屏", when(it) {
                AdResult.FAIL -> "展示失败"
                AdResult.COMPLETE -> "展示完成"
                AdResult.REWARD -> "获得奖励"
            })
            // Success here means COMPLETE only, so REWARD and FAIL both report false.
            val success = it == AdResult.COMPLETE
            closeCallBack?.invoke(success)
            // Clearing the callback makes it one-shot for each show request.
            closeCallBack = null
            AdManager.onAdClosedNotifier.notifyListeners {
                onAdClose(com.ixtafen.ad.base.AdType.SPLASH, success)
            }
        }
    }

    override fun destroySplash() {
    }

    override fun reloadAd() {}
}
