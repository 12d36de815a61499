/*
 * Captures a MAX ad and, when applied to an ad view listener as a function, calls that listener's
 * onAdDisplayed with the stored ad.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

private class MaxAdViewAdDisplayedNotifier(
        private val ad: MaxAd
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdDisplayed(listener)

    fun notifyAdDisplayed(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdDisplayed(ad)
    }
}
