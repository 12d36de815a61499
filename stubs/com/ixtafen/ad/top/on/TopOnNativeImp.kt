// Stand-in for the TopOn (AnyThink) native ad wrapper of the maker's ad library (no registry serves
// it; ad services are not rebuilt): it shows a plain "Ad" panel where the native ad would render.
package com.ixtafen.ad.top.on

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class TopOnNativeImp(private val activity: Activity, val unitId: String, width: Int, height: Int) {
    fun show(container: ViewGroup, params: ViewGroup.LayoutParams) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.LTGRAY)
            minHeight = (200 * activity.resources.displayMetrics.density).toInt()
        }, params)
    }
}
