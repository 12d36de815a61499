/*
 * Re-applies bannerGravity to a banner's view after a failed load. It does this only when the
 * shared flag is set and the view exists, and the layout change runs on the UI thread.
 */
package com.ixtafen.ads

import android.widget.FrameLayout
import com.ixtafen.sdkx.AdResult
import kotlin.jvm.internal.Ref

private class BannerFailGravityAction(
    private val flag: Ref.BooleanRef,
    private val ad: BannerAd
) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (flag.element && result == AdResult.FAIL && ad.impl != null) {
            ad.activity.runOnUiThread { ad.alignToGravity() }
        }
    }

    companion object {
        private fun BannerAd.alignToGravity() {
            val view = impl!!
            // The cast assumes the view's parent is a FrameLayout.
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.gravity = bannerGravity
            view.layoutParams = params
        }
    }
}
