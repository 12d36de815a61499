/*
 * Shows a colour-picker button that passes through three states: normal with no colour set, picker
 * with a colour set, and select when that colour is chosen. pickerColor(color) stores the colour
 * in the paint and leaves the normal state. select() moves between picker and select and swaps the
 * icon to match. onDraw paints the stored colour as a band behind the icon.
 */
package com.cyroren.tattoo.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.cyroren.tattoo.R

class PickColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_PICKER = 1
        const val STATE_SELECT = 2
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The state never returns to STATE_NORMAL once it has left it.
     */
    private var state: Int = STATE_NORMAL
    val pickerColor: Int get() = paint.color
    /**
     * True once a colour has been set or select(true) has been called.
     */
    val isPicker: Boolean get() = state != STATE_NORMAL

    init {
        // The paint starts transparent, so nothing shows behind the icon until a colour is set.
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
        centerPointPaint.color = Color.WHITE
        centerPointPaint.style = Paint.Style.FILL
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageResource(R.drawable.ic_pick_color_normal)
    }


    override fun onDraw(canvas: Canvas) {
        val h = height
        // Outside select, a colour band covers 10% to 90% of the height with a white strip below
        // it. In select, a taller band covers 5% to 95%. Both are drawn before super.onDraw, so
        // the icon sits on top.
        if (STATE_SELECT != state) {
            canvas.drawRect(
                0f, h * 0.1f, width.toFloat(), h * 0.9f, paint
            )
            canvas.drawRect(
                0f, h * 0.9f, width.toFloat(), h * 1.0f, centerPointPaint
            )
        } else {
            canvas.drawRect(0f, h * 0.05f, width.toFloat(), h * 0.95f, paint)
        }
        super.onDraw(canvas)
    }

    /**
     * Returns this for chaining. The view is not invalidated here, so the colour shows on the next
     * redraw.
     */
    fun pickerColor(@ColorInt color: Int): PickColorView {
        if (state == STATE_NORMAL)
            state = STATE_PICKER
        paint.color = color

        return this
    }

    /**
     * select(true) goes to select from any state, even normal. select(false) only steps back from
     * select to picker and leaves normal unchanged.
     */
    fun select(isSelect: Boolean) {
        if (isSelect)
            state = STATE_SELECT
        else if (state == STATE_SELECT) {
            state = STATE_PICKER
        }
        setImageResource(
            when (state) {
                STATE_PICKER -> R.drawable.ic_pick_color_not_used
                STATE_SELECT -> R.drawable.ic_pick_used
                else -> R.drawable.ic_pick_color_normal
            }
        )
    }
}
