/*
 * Captures a loaded ad once and replays onAdLoaded with it on each MaxAdListener it is invoked
 * with.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

internal class AdLoadedNotifier(
    private val ad: MaxAd,
) : (MaxAdListener) -> Unit {
    override fun invoke(listener: MaxAdListener) {
        listener.onAdLoaded(ad)
    }
}
