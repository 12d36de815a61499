/*
 * Shows the controller's web view, then detaches the image view from its parent; any thrown error
 * is caught and logged, not propagated.
 */
package com.mobilefuse.sdk.ad.rendering.splashad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.mobilefuse.sdk.StabilityHelper
import com.mobilefuse.sdk.exception.ExceptionHandlingStrategy

internal class RevealWebViewAndRemoveImage(
    private val imageView: ImageView?,
    private val controller: SplashAdController
) : () -> Unit {
    override fun invoke() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Web view is revealed first; removal is skipped when the image view is null or its
            // parent is not a ViewGroup.
            controller.webView.visibility = View.VISIBLE
            (imageView?.parent as? ViewGroup)?.removeView(imageView)
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore ->
                    StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
        }
    }
}
