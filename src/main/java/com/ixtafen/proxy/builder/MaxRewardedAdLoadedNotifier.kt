/*
 * Captures a MAX ad and, when invoked with a rewarded ad listener, reports it through that
 * listener's onAdLoaded callback.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdLoadedNotifier(
        private val ad: MaxAd
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyAdLoaded(listener)

    fun notifyAdLoaded(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onAdLoaded(ad)
    }
}
