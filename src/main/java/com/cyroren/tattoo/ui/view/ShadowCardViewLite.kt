/*
 * A frame layout that paints a background color and two drawables, a shadow mask and a shadow,
 * loaded in init. In the default mode, the mask and the shadow are drawn on top of the children.
 * With bgShadowMode on, only the shadow is drawn, underneath the children. When changeShadowColor
 * is true, setting bgColor derives a darker opaque shadowColor, which tints the shadow drawable.
 */
package com.cyroren.tattoo.ui.view

import res.Drawables
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * 支持背景和阴影分离
 */
class ShadowCardViewLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 背景变化会影响阴影变化
     */
    var changeShadowColor = false


    /**
     * Zero removes the tint; any other value tints the current shadow with SRC_ATOP. A shadow
     * assigned later is tinted only by the shadow setter.
     */
    var shadowColor: Int = 0
        set(@ColorInt value) {
            if (value == field)
                return
            field = value

            if (value == 0)
                shadow?.clearColorFilter()
            else
                shadow?.setColorFilter(value, PorterDuff.Mode.SRC_ATOP)

            postInvalidateOnAnimation()
        }

    var bgColor: Int = 0
        set(value) {
            if (value == field)
                return
            field = value

            if (changeShadowColor) {
                // Opaque, darker shade of the background
                val r = (value and 0xFF0000).ushr(16)
                val g = (value and 0xFF00).ushr(8)
                val b = value and 0xFF
                // Each channel is lowered and clamped at zero, with alpha forced to opaque. For
                // example, 0xFF8899AA gives r 136-78=58, g 153-86=67 and b 170-78=92, so
                // 0xFF3A435C; white gives 0xFFB1A9B1.
                shadowColor = -0x1000000 or
                        ((r - 78).takeIf { it > 0 } ?: 0).shl(16) or
                        ((g - 86).takeIf { it > 0 } ?: 0).shl(8) or
                        ((b - 78).takeIf { it > 0 } ?: 0)
            }

            postInvalidateOnAnimation()
        }

    var shadowMask: Drawable? = null

    var shadow: Drawable? = null
        set(value) {
            if (value == field)
                return
            field = value
            val color = shadowColor
            // The tint and padding copy happen only when changeShadowColor is on. That flag is
            // still false while init assigns the shadow, so init() copies the padding instead.
            if (color != Color.TRANSPARENT && changeShadowColor) {
                field?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                field?.run {
                    val padding = Rect().apply { getPadding(this) }
                    val left = padding.left
                    val top = padding.top
                    val right = padding.right
                    val bottom = padding.bottom
                    setPadding(left, top, right, bottom)
                }
            }
        }

    /**
     * When true, the shadow is drawn beneath the children and the mask is never drawn.
     */
    var bgShadowMode = false

    private fun init() {
        shadow?.run {
            val padding = Rect()
            getPadding(padding)
            setPadding(padding.left, padding.top, padding.right, padding.bottom)
        }
        // A ViewGroup skips drawing by default, which would bypass the draw override; this turns
        // drawing on.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        val bgColor = bgColor
        // A color whose alpha byte is zero, including the default 0, paints nothing.
        if (bgColor.ushr(24) != 0) {
            canvas.drawColor(bgColor)
        }

        if (bgShadowMode) {
            shadow?.run {
                setBounds(0, 0, width, height)
                draw(canvas)
            }
        }

        super.draw(canvas)

        if (bgShadowMode)
            return

        shadowMask?.apply {
            setBounds(0, 0, width, height)
            draw(canvas)
        }

        shadow?.apply {
            setBounds(0, 0, width, height)
            draw(canvas)
        }

    }

    /**
     * The drawables are assigned before init() runs, so init() copies the shadow's padding onto
     * the view.
     */
    init {
        val context = context
        shadowMask = ContextCompat.getDrawable(context, Drawables.bg_shadow_mask)
        shadow = ContextCompat.getDrawable(context, Drawables.bg_shadow)
        init()
    }
}
