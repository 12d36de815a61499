/*
 * Attaches an Amazon ad error to the MAX banner as a local extra, then starts its load.
 */
package com.ixtafen.ads

import com.amazon.device.ads.AdError
import com.applovin.mediation.ads.MaxAdView

private class AmazonLoadAdErrorAction(
    private val view: MaxAdView,
    private val error: AdError
) : () -> Unit {
    override fun invoke() {
        // Set before loadAd so the load can see it.
        view.setLocalExtraParameter("amazon_ad_error", error)
        view.loadAd()
    }
}
