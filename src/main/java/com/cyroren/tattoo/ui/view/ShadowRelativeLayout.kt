/*
 * A relative layout that paints an optional background color, its children, and then a shadow mask
 * and a shadow on top, both loaded in init. Its padding is taken from the shadow drawable. bgColor
 * can come from the XML attribute, and when changeShadowColor is on, bgColor also derives a darker
 * tint for the shadow.
 */
package com.cyroren.tattoo.ui.view

import res.Drawables
import res.Styleables
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

class ShadowRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    var changeShadowColor = false

    /**
     * Private, so it is set only by the bgColor setter while changeShadowColor is true; zero
     * clears the tint.
     */
    private var shadowColor: Int = 0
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
                // Channels drop by 78, 86 and 78, clamped at zero, with alpha set to opaque. For
                // example, 0xFF8899AA becomes 0xFF3A435C.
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
            // The tint is applied only when changeShadowColor is on and a color is set.
            // Construction leaves that flag false, so the padding is copied in init instead.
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
     * The resource becomes the background and a single tint color is applied to every state.
     */
    fun setBackgroundWithTint(backgroundRes: Int, backgroundTint: Int) {
        setBackgroundResource(backgroundRes)
        backgroundTintList = ColorStateList.valueOf(backgroundTint)
    }

    override fun draw(canvas: Canvas) {
        val bgColor = bgColor
        if (bgColor.ushr(24) != 0) {
            canvas.drawColor(bgColor)
        }
        super.draw(canvas)
        // Nothing is drawn over the children unless both drawables exist; the mask is drawn first
        // and the shadow over it.
        val shadow = shadow ?: return
        val shadowMask = shadowMask ?: return

        // Bounds are reset on every draw so both drawables follow the current size.
        shadow.setBounds(0, 0, width, height)

        shadowMask.setBounds(0, 0, width, height)
        shadowMask.draw(canvas)

        shadow.draw(canvas)
    }

    init {
        shadowMask = ContextCompat.getDrawable(context, Drawables.bg_shadow_mask)
        shadow = ContextCompat.getDrawable(context, Drawables.bg_shadow)
        val shadow = shadow
        if (shadow != null) {
            val rect = Rect()
            shadow.getPadding(rect)
            setPadding(rect.left, rect.top, rect.right, rect.bottom)
        }
        // Without this, the ViewGroup would skip the draw override.
        setWillNotDraw(false)

        if (attrs != null) {
            // XML bgColor goes through the setter, but changeShadowColor is still false here, so
            // it sets no shadow tint. The current bgColor, 0, is the default.
            context.obtainStyledAttributes(attrs, Styleables.ShadowRelativeLayout)!!.apply {
                bgColor = getColor(Styleables.ShadowRelativeLayout_bgColor, bgColor)
                recycle()
            }
        }
    }


}
