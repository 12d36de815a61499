/*
 * Connects the rewarded-video base class to the `ads` object. The show callback logs the outcome
 * and reports a reward flag to closeCallBack once. It then notifies the close listeners.
 */
package com.ixtafen.ad.sdkx

import android.app.Activity
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdVideo
import com.ixtafen.ad.base.util.Log
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

class SdkXVideoImp(activity: Activity) : AdVideo(activity) {

    override fun hasAdImp(): Boolean {
        return ads.hasAd(AdType.VIDEO)
    }

    override fun showVideoImp() {
        Log.i?.info("请求展示激励")
        ads.showAd(AdType.VIDEO) {
            Log.i?.info("激励", when(it) {
                AdResult.FAIL -> "展示失败"
                AdResult.COMPLETE -> "展示完成"
                AdResult.REWARD -> "获得奖励"
            })
            // Unlike the splash and interstitial, only REWARD counts here, so a COMPLETE result
            // with no reward gives false.
            val reward = it == AdResult.REWARD
            closeCallBack?.invoke(reward)
            closeCallBack = null
            AdManager.onAdClosedNotifier.notifyListeners {
                onAdClose(com.ixtafen.ad.base.AdType.VIDEO, reward)
            }
        }
    }

    override fun reloadAd() {}
    override fun innerResetVideo(activity: Activity) {
        // Rebinds this video to the given activity through the base class.
        setActivity(activity)
    }
    override fun destroyVideo() {

    }
}
