/*
 * Captures a MAX ad, and invoking it with an ad view listener calls that listener's onAdCollapsed
 * with the stored ad and nothing more.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

private class MaxAdViewAdCollapsedNotifier(
        private val ad: MaxAd
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdCollapsed(listener)

    fun notifyAdCollapsed(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdCollapsed(ad)
    }
}
