/*
 * Captures a MAX ad and, when invoked with a rewarded ad listener, calls that listener's
 * onAdClicked with the stored ad.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdClickedNotifier(
        private val ad: MaxAd
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyAdClicked(listener)

    fun notifyAdClicked(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onAdClicked(ad)
    }
}
