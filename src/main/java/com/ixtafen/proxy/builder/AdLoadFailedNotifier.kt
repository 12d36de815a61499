/*
 * Holds an ad unit id and load error, and calls onAdLoadFailed with both on each MaxAdListener
 * passed to invoke, since no ad exists.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

internal class AdLoadFailedNotifier(
    private val adUnitId: String,
    private val error: MaxError,
) : (MaxAdListener) -> Unit {
    override fun invoke(listener: MaxAdListener) {
        listener.onAdLoadFailed(adUnitId, error)
    }
}
