/*
 * Captures a hidden ad and replays onAdHidden with it on each MaxAdListener it is invoked with.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

internal class AdHiddenNotifier(
    private val ad: MaxAd,
) : (MaxAdListener) -> Unit {
    override fun invoke(listener: MaxAdListener) {
        listener.onAdHidden(ad)
    }
}
