/*
 * Captures a MAX ad and, when applied to a rewarded ad listener as a function, calls that
 * listener's onAdHidden with it.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdHiddenNotifier(
        private val ad: MaxAd
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyAdHidden(listener)

    fun notifyAdHidden(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onAdHidden(ad)
    }
}
