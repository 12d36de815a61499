/*
 * Stores an impression's view and ad info, either of which may be null, and passes both to
 * onAdImpressed on whichever ATNativeEventListener it is invoked with.
 */
package com.ixtafen.proxy.builder

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

internal class NativeAdImpressedAction(
    private val view: ATNativeAdView?,
    private val info: ATAdInfo?
) : (ATNativeEventListener) -> Unit {
    override fun invoke(listener: ATNativeEventListener) {
        listener.onAdImpressed(view, info)
    }
}
