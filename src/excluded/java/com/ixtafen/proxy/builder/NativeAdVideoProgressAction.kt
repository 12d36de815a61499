/*
 * Stores the view and the progress value and passes both unchanged to onAdVideoProgress on each
 * ATNativeEventListener it is invoked with.
 */
package com.ixtafen.proxy.builder

import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

internal class NativeAdVideoProgressAction(
    private val view: ATNativeAdView?,
    private val progress: Int
) : (ATNativeEventListener) -> Unit {
    override fun invoke(listener: ATNativeEventListener) {
        listener.onAdVideoProgress(view, progress)
    }
}
