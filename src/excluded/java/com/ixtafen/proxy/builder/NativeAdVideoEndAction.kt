/*
 * Stores the ad view and passes it to onAdVideoEnd on whichever ATNativeEventListener it is
 * invoked with.
 */
package com.ixtafen.proxy.builder

import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

internal class NativeAdVideoEndAction(
    private val view: ATNativeAdView?,
) : (ATNativeEventListener) -> Unit {
    override fun invoke(listener: ATNativeEventListener) {
        listener.onAdVideoEnd(view)
    }
}
