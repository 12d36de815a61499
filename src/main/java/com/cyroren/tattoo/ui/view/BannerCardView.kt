/*
 * Stacks an image at the top and a caption pinned to the bottom inside a FrameLayout, and adds
 * colour layers around the children when drawing. Setting bgColor stores the colour, derives a
 * darker tint for shadowDrawable and requests a redraw. draw() then paints bgColor behind
 * everything, and after the children draws the cover and the tinted shadow over them. Each size
 * change recomputes the caption's height and text size from the view height.
 */
package com.cyroren.tattoo.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.cyroren.tattoo.R

class BannerCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttr: Int = 0
) : FrameLayout(context, attrs, defAttr) {
    val image = AppCompatImageView(context)
    val text = AppCompatTextView(context)

    private val shadowDrawable = ContextCompat.getDrawable(context, R.drawable.banner_bg_shadow)
    private val shadowMaskDrawable = ContextCompat.getDrawable(context, R.drawable.banner_bg_cover)

    init {

        // Padding is copied from this drawable's own padding, so the image and caption are laid
        // out inside the frame it draws.
        ContextCompat.getDrawable(context, R.drawable.banner_bg_shadow)?.let {
            val rect = Rect()
            it.getPadding(rect)
            setPadding(rect.left, rect.top, rect.right, rect.bottom)
        }
        val imageParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        // With adjustViewBounds the image keeps its aspect ratio, so its WRAP_CONTENT height
        // follows the bitmap's proportions at full width.
        image.adjustViewBounds = true
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            this.gravity = Gravity.CENTER
        }
        val textParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        text.setTextColor(Color.BLACK)
        text.gravity = Gravity.CENTER
        addView(image, imageParams)
        addView(text, textParams)
    }

    private fun setShadowColor(@ColorInt color: Int) {
        // A colour of 0 removes the tint. Any other value tints with SRC_ATOP, which recolours
        // only the drawable's opaque pixels and keeps their alpha.
        if (color == 0) {
            shadowDrawable?.clearColorFilter()
        } else {
            shadowDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        postInvalidateOnAnimation()
    }


    @ColorInt
    var bgColor: Int = 0
        set(value) {
            // Assigning an equal value returns early, so it causes no redraw.
            if (field == value) return
            field = value
            // Red and blue are lowered by 78 and green by 86, each clamped at 0, and alpha is
            // forced to 0xFF. For example, 0xFF8080A0 gives 50, 42 and 82, so the tint is
            // 0xFF322A52.
            val r = (value and 0xFF0000 shr 16) - 78
            val g = (value and 0xff00 shr 8) - 86
            val b = (value and 0xff) - 78
            setShadowColor(
                0xFF shl 24 or (r.coerceAtLeast(0).shl(16))
                        or (g.coerceAtLeast(0).shl(8))
                        or b.coerceAtLeast(0)
            )
            postInvalidateOnAnimation()
        }

    override fun draw(canvas: Canvas) {
        // The colour is painted only when its alpha byte is nonzero. ushr keeps alpha values of
        // 0x80 and above from sign-extending.
        if (bgColor.ushr(24) != 0x00)
            canvas.drawColor(bgColor)
        super.draw(canvas)
        // Both drawables are stretched to the full view on every frame, and the mask is drawn
        // before the shadow so the shadow ends up on top.
        val shadow = shadowDrawable ?: return
        val mask = shadowMaskDrawable ?: return
        shadow.setBounds(0, 0, width, height)
        mask.setBounds(0, 0, width, height)
        mask.draw(canvas)
        shadow.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The caption gets 18% of the view height. Its pixel size is that height divided by 3.0
        // when the text is over 24 characters, or by 2.6 otherwise. For example, a 500 px view
        // gives a 90 px caption with 34.6 px text.
        fun onTextResize() {
            val params = text.layoutParams
            params.height = (height * 0.18f).toInt()
            val r = params.height.toFloat() / when {
                (text.text.length > 24) -> 3.0f
                else -> 2.6f
            }
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, r)
            text.layoutParams = params
        }
        // Before the first layout the resize is posted, so it runs after the current layout pass.
        if (ViewCompat.isLaidOut(this))
            onTextResize()
        else
            post { onTextResize() }
    }

    /**
     * The text size is not recomputed here; only a size change sets it.
     */
    fun setText(string: String?) {
        text.text = string
    }

    /**
     * The resource becomes the view background, which super.draw paints over bgColor, and the
     * whole background is tinted with color.
     */
    fun setTexture(@DrawableRes resRes: Int, color: Int) {
        setBackgroundResource(resRes)
        backgroundTintList = ColorStateList.valueOf(color)
    }
}
