/*
 * Keeps an ad together with its MAX reward, and passes both, ad first, to the given rewarded ad
 * listener's onUserRewarded when invoked.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

private class MaxRewardedAdUserRewardedNotifier(
        private val ad: MaxAd,
        private val reward: MaxReward
) : Function1<MaxRewardedAdListener, Unit> {

    override fun invoke(listener: MaxRewardedAdListener) = notifyUserRewarded(listener)

    fun notifyUserRewarded(notifyListeners: MaxRewardedAdListener) {
        notifyListeners.onUserRewarded(ad, reward)
    }
}
