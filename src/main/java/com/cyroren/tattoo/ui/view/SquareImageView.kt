/*
 * An image view that always measures as a square. Each side takes the parent's size when one is
 * given, or a fixed fallback otherwise, and the smaller of the two is used for both sides.
 */
package com.cyroren.tattoo.ui.view

import android.content.Context
import android.util.AttributeSet
import app.util.ColorUtils

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * AT_MOST and EXACTLY return the size from the spec; UNSPECIFIED returns the fallback size.
     */
    private fun resolveSideSize(size: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val width = MeasureSpec.getSize(measureSpec)
        val w = if (mode == MeasureSpec.AT_MOST ||
            mode == MeasureSpec.EXACTLY
        ) {
            width
        } else {
            size
        }
        return w
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size measured here is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The layout editor uses a fixed 48 pixels instead of calling ColorUtils.
        val size = if (isInEditMode) 48 else ColorUtils.dpToPx(this, 16.0f)

        var width = resolveSideSize(size, widthMeasureSpec)
        val height = resolveSideSize(size, heightMeasureSpec)

        // Square side is the smaller of the two resolved sizes
        if (width >= height) {
            width = height
        }
        setMeasuredDimension(width, width)
    }
}
