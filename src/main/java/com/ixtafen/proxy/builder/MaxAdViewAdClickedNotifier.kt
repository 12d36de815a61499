/*
 * Captures a MAX ad and, when invoked with an ad view listener, reports it through onAdClicked;
 * invoke and the named method behave identically.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

private class MaxAdViewAdClickedNotifier(
        private val ad: MaxAd
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdClicked(listener)

    fun notifyAdClicked(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdClicked(ad)
    }
}
