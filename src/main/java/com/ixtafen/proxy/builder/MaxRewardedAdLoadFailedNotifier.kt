/*
 * Holds an ad unit id string in place of an ad, plus the load error, and passes both to the given
 * rewarded ad listener's onAdLoadFailed.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdLoadFailedNotifier(
        private val adUnitId: String,
        private val error: MaxError
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyAdLoadFailed(listener)

    fun notifyAdLoadFailed(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onAdLoadFailed(adUnitId, error)
    }
}
