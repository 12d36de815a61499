/*
 * Holds an ad unit id string rather than an ad, plus the load error, and hands both to the given
 * ad view listener's onAdLoadFailed.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

private class MaxAdViewAdLoadFailedNotifier(
        private val adUnitId: String,
        private val error: MaxError
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdLoadFailed(listener)

    fun notifyAdLoadFailed(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdLoadFailed(adUnitId, error)
    }
}
