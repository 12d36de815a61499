/*
 * Captures a loaded MAX ad and, when invoked with an ad view listener, calls that listener's
 * onAdLoaded with it.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

private class MaxAdViewAdLoadedNotifier(
    private val ad: MaxAd
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdLoaded(listener)

    fun notifyAdLoaded(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdLoaded(ad)
    }
}
