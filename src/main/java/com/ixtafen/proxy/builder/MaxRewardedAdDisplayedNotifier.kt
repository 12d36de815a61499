/*
 * Captures a MAX ad, and invoking it with a rewarded ad listener calls that listener's
 * onAdDisplayed with the stored ad.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdDisplayedNotifier(
        private val ad: MaxAd
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyAdDisplayed(listener)

    fun notifyAdDisplayed(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onAdDisplayed(ad)
    }
}
