/*
 * Attaches an Amazon bid response to the MAX banner as a local extra before calling loadAd, so the
 * load can read it.
 */
package com.ixtafen.ads

import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxAdView

private class AmazonLoadAdResponseAction(
    private val view: MaxAdView,
    private val response: DTBAdResponse
) : () -> Unit {
    override fun invoke() {
        view.setLocalExtraParameter("amazon_ad_response", response)
        view.loadAd()
    }
}
