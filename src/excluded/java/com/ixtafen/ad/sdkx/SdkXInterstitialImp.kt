/*
 * Connects the interstitial base class to the `ads` object. Availability comes from ads.hasAd, and
 * show calls ads.showAd with a result callback. That callback logs the outcome and passes a
 * success flag to closeCallBack once. It then tells the AdManager close listeners.
 */
package com.ixtafen.ad.sdkx

import androidx.fragment.app.FragmentActivity
import com.ixtafen.ad.base.AdInterstitial
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.util.Log
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

class SdkXInterstitialImp(activity: FragmentActivity) : AdInterstitial(activity) {
    override fun hasAdImp(): Boolean {
        return ads.hasAd(AdType.INTERSTITIAL)
    }

    /**
     * The activity argument is not passed on to the `ads` object.
     */
    override fun show(activity: FragmentActivity?) {
        Log.i?.info("请求展示插屏")
        ads.showAd(AdType.INTERSTITIAL) {
            Log.i?.info("插屏", when(it) {
                AdResult.FAIL -> "展示失败"
                AdResult.COMPLETE -> "展示完成"
                AdResult.REWARD -> "获得奖励"
            })
            // Only COMPLETE counts as success, so a REWARD or FAIL result gives false.
            val success = it == AdResult.COMPLETE
            closeCallBack?.invoke(success)
            // Clearing the callback after calling it keeps a later result from firing it again.
            closeCallBack = null
            AdManager.onAdClosedNotifier.notifyListeners {
                // The base AdType is written out in full because the `ads` library's AdType is
                // imported under the same name.
                onAdClose(com.ixtafen.ad.base.AdType.INTERSTITIAL, success)
            }
        }
    }

    override fun innerResetInterstitial(activity: FragmentActivity) {}

    override fun reloadAd() {}
    override fun destroyInterstitial(activity: FragmentActivity?) {
    }
}
