/*
 * Keeps an ad and the MAX error from a failed display, then passes both, ad first, to the given ad
 * view listener's onAdDisplayFailed.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

private class MaxAdViewAdDisplayFailedNotifier(
        private val ad: MaxAd,
        private val error: MaxError
) : Function1<MaxAdViewAdListener, Unit> {

    override fun invoke(listener: MaxAdViewAdListener) = notifyAdDisplayFailed(listener)

    fun notifyAdDisplayFailed(notifyListeners: MaxAdViewAdListener) {
        notifyListeners.onAdDisplayFailed(ad, error)
    }
}
