/*
 * Action passed to the album permission request for an unlock, which shows a rewarded video ad
 * when one is available and logs whether it was.
 */
package com.cyroren.tattoo.ui.action

import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import analytics.RateConfig
import com.cyroren.tattoo.ui.activity.MainActivity
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx_java.Ads
import java.lang.ref.WeakReference

internal class UnlockAdAction(private val activity: MainActivity,
                             private val tattoo: Tattoo?, private val history: LikesOrHistory?) : Function0<Unit> {
    override fun invoke() {
        // Only a weak reference reaches the ad callback, so a pending ad does not hold the
        // activity.
        val actLife = WeakReference(activity)
        if (Ads.hasAd(AdType.VIDEO)) {
            RateConfig.logAdCall("has_ad", "video")
            Ads.showAd(AdType.VIDEO, AdResultCallback(actLife, tattoo, history))
        } else {
            // With no ad available, nothing is unlocked and only the miss is logged.
            RateConfig.logAdCall("no_ad", "video")
        }
    }

}
