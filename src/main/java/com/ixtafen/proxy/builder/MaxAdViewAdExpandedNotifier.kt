/*
 * Captures a MAX ad, and applying it to an ad view listener calls onAdExpanded with the stored ad
 * and returns Unit.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

private class MaxAdViewAdExpandedNotifier(
        private val ad: MaxAd
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdExpanded(listener)

    fun notifyAdExpanded(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdExpanded(ad)
    }
}
