/*
 * Holds an ad and its display error, and calls onAdDisplayFailed with both on each MaxAdListener
 * passed to invoke.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

internal class AdDisplayFailedNotifier(
    private val ad: MaxAd,
    private val error: MaxError,
) : (MaxAdListener) -> Unit {
    override fun invoke(listener: MaxAdListener) {
        listener.onAdDisplayFailed(ad, error)
    }
}
