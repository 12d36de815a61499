/*
 * Stores a click's view and ad info and passes both to onAdClicked on whichever
 * ATNativeEventListener it is invoked with.
 */
package com.ixtafen.proxy.builder

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

internal class NativeAdClickedAction(
    private val view: ATNativeAdView?,
    private val info: ATAdInfo?
) : (ATNativeEventListener) -> Unit {
    override fun invoke(listener: ATNativeEventListener) {
        listener.onAdClicked(view, info)
    }
}
