/*
 * Shows "Aa" centred as a font-sample tile. When checked, it fills the view black behind text in
 * 0xffffd400. When unchecked, it uses black text inside a black 3 dp stroked border. The text size
 * follows the view width on every size change.
 */
package com.cyroren.tattoo.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import me.solvino.common.function.DensityUtils

@SuppressLint("SetTextI18n")
class PreviewFontView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttr: Int = 0
) : AppCompatTextView(context, attrs, defAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        // The stroke is 3 dp converted to pixels. It is centred on the view edges, so about half
        // of it falls outside the view bounds.
        paint.strokeWidth = DensityUtils.dip2px(3f).toFloat()
        gravity = Gravity.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER
        text = "Aa"
    }


    override fun onDraw(canvas: Canvas) {
        // The fill is drawn before super.onDraw so the text stays on top, while the border is
        // drawn after it.
        if (isChecked) {
            canvas.drawColor(Color.BLACK)
        }
        super.onDraw(canvas)
        if (!isChecked) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    var isChecked: Boolean = false
        set(value) {
            if (field == value)
                return
            field = value
            // Changing the checked state sets the text colour here and then redraws.
            if (value)
                setTextColor(0xffffd400.toInt())
            else
                setTextColor(Color.BLACK)
            invalidate()
        }


    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // Text size is 56% of the width, converted from px to sp because setTextSize takes sp by
        // default. A 200 px wide view gets text 112 px high.
        setTextSize(DensityUtils.px2sp(width * 0.56f))
    }
}
