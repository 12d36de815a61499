/*
 * Draws a five-star rating bar. It measures as a strip five times wider than it is tall and draws
 * one star drawable per fifth: the selected star for indices below star, the plain one for the
 * rest. Dragging updates star live from the touch x. Lifting inside the view reports the count to
 * clickListener, and lifting outside resets it to 0 without a callback.
 */
package com.cyroren.tattoo.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.cyroren.tattoo.R
import me.solvino.common.function.DensityUtils

class StarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttr: Int = 0
) : View(context, attrs, defAttr) {

    /**
     * UNSPECIFIED falls back to defaultSize, while AT_MOST and EXACTLY take the offered size as it
     * is.
     */
    private fun getViewSize(defaultSize: Int, measureSpec: Int): Int {
        val viewSize: Int
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.UNSPECIFIED -> viewSize = defaultSize
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> viewSize = size
            else -> viewSize = defaultSize
        }
        return viewSize
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        super.onDraw(canvas)
        // Drawing starts 8 px in, and each star advances by one fifth of the width.
        canvas.translate(8f, 0f)
        for (i in 0..4) {
            if (i < star)
                tint.draw(canvas)
            else
                back.draw(canvas)
            canvas.translate(width / 5.0f, 0.0f)
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width defaults to 16 dp when unconstrained, and the height is always a fifth of the
        // width.
        val viewSize = getViewSize(DensityUtils.dip2px(16f), widthMeasureSpec)
        setMeasuredDimension(viewSize, viewSize / 5)
        // Each star is one cell minus 16 px. A 500 px view gives 100 px cells with 84 px stars,
        // which the 8 px start offset centres in each cell.
        val offset = viewSize / 5 - 16
        back.setBounds(0, 0, offset, offset)
        tint.setBounds(0, 0, offset, offset)
    }

    var clickListener: ((Int) -> Unit)? = null
    private var star: Int = 0
    private val back = ContextCompat.getDrawable(context, R.drawable.ic_rate_star_normal)!!
    private val tint = ContextCompat.getDrawable(context, R.drawable.ic_rate_star_selected)!!
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = width / 5.0f
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (event.x < 0 || event.y < 0 || event.x > width || event.y > height)
                    star = 0
                else {
                    // The count is (r/2 + x + 16) / r, truncated and capped at 5. With r = 100, x
                    // = 34 gives 1 star and x = 150 gives 2 stars.
                    star = ((r / 2.0f + event.x + 16f) / r).toInt()
                    if (star > 5)
                        star = 5
                    clickListener?.invoke(star)
                }
                postInvalidateOnAnimation()
            }
            // Moving updates the drawn count without calling clickListener.
            MotionEvent.ACTION_MOVE -> {
                star = ((r/2f+event.x+16f)/r).toInt()
                if(star > 5)
                    star = 5
                postInvalidateOnAnimation()
            }
        }
        // Returning true consumes ACTION_DOWN, so the view keeps receiving this gesture's MOVE and
        // UP events.
        return true
    }

}
