/*
 * Stores the ad view and passes it to onAdVideoStart on whichever ATNativeEventListener it is
 * invoked with.
 */
package com.ixtafen.proxy.builder

import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

internal class NativeAdVideoStartAction(
    private val view: ATNativeAdView?,
) : (ATNativeEventListener) -> Unit {
    override fun invoke(listener: ATNativeEventListener) {
        listener.onAdVideoStart(view)
    }
}
