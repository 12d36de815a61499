/*
 * Draws a colour swatch whose look depends on isChecked. Unchecked, it fills a band from 10% to
 * 90% of the height with the colour and adds a white strip across the bottom tenth. Checked, it
 * floods the whole view with the colour and adds a small white square in the centre. Toggling
 * isChecked redraws the view, but changing color does not.
 */
package com.cyroren.tattoo.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class ColorCheckedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //draw color and check
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * White fill used for the checked centre square and the unchecked bottom strip.
     */
    private val centerPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @get:ColorInt
    var color: Int
        get() = paint.color
        set(value) {
            // No invalidate here, so a new colour appears only on the next redraw.
            paint.color = value
        }

    var isChecked: Boolean = false
        set(value) {
            if (field == value)
                return
            field = value
            invalidate()
        }

    init {
        centerPointPaint.color = Color.WHITE
        centerPointPaint.style = Paint.Style.FILL
        paint.color = -11773319
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The centre square spans 35% to 65% on both axes. A 100×100 view gets a white square from
        // 35 to 65.
        if (isChecked) {
            val w = width
            val h = height
            canvas.drawColor(color)
            canvas.drawRect(
                w * 0.35f,
                h * 0.35f,
                w * 0.65f,
                h * 0.65f,
                centerPointPaint
            )
            return
        }
        // The top 10% of the view is left undrawn.
        canvas.drawRect(
            0f,
            height * 0.1f,
            width.toFloat(),
            height * 0.9f,
            paint
        )
        canvas.drawRect(
            0f,
            height * 0.9f,
            width.toFloat(),
            height * 1.0f,
            centerPointPaint
        )
    }


}
