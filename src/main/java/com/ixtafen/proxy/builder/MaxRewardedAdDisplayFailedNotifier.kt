/*
 * Keeps an ad and the MAX error of a failed display, and passes both, ad first, to the given
 * rewarded ad listener's onAdDisplayFailed.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdDisplayFailedNotifier(
        private val ad: MaxAd,
        private val error: MaxError
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyAdDisplayFailed(listener)

    fun notifyAdDisplayFailed(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onAdDisplayFailed(ad, error)
    }
}
