/*
 * Captures a MAX ad and, when invoked with an ad view listener, calls that listener's onAdHidden
 * with the stored ad.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

private class MaxAdViewAdHiddenNotifier(
        private val ad: MaxAd
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdHidden(listener)

    fun notifyAdHidden(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdHidden(ad)
    }
}
