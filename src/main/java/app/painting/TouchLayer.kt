/*
 * Base class for a layer that knows its size and exposes its pan and zoom as an abstract Matrix,
 * with helpers that scale, translate and read that matrix. Subclasses supply the matrix and may
 * override onSizeChanged and onDraw.
 */
package app.painting

import android.graphics.Canvas
import android.graphics.Matrix
import magic.paper.StickerView

abstract class TouchLayer(protected val paper: StickerView) : GestureListener {

    private val tmpMatrix = Matrix()
    /**
     * A scratch array reused by the getters, so all their reads share one buffer.
     */
    private val values = FloatArray(9)
    public var width = 0
        private set
    public var height = 0
        private set
    public var interactive = false
    public val active = true
    public abstract val matrix: Matrix

    /**
     * Does nothing when the size is unchanged; otherwise it calls onSizeChanged with both the new
     * and the old sizes.
     */
    public open fun setSize(newWidth: Int, newHeight: Int) {
        val oldWidth = width
        val oldHeight = height
        if (newWidth == oldWidth && newHeight == oldHeight) {
            return
        }
        width = newWidth
        height = newHeight
        onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
    }

    protected open fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // ignore
    }

    public open fun onDraw(cvs: Canvas) {
        // ignore
    }

    /**
     * Post-concatenated, so this applies after the existing transform; setScale instead replaces
     * the whole matrix and drops any translation.
     */
    public open fun scaleAt(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
        matrix.postScale(scaleX, scaleY, focusX, focusY)
    }
    /**
     * Post-translates, so the shift is in layer pixels and is applied after any scale already in
     * the matrix.
     */
    public open fun translateBy(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
    }

    public open fun setScale(sx: Float, sy: Float) {
        matrix.setScale(sx, sy)
    }

    /**
     * Returns a new array of translateX, translateY, scaleX and scaleY; the cache only receives
     * the full nine matrix values. currentTransform returns the same order but reads through the
     * internal buffer.
     */
    public fun getTransform(cache: FloatArray): FloatArray {
        matrix.getValues(cache)
        return floatArrayOf(cache[2], cache[5], cache[0], cache[4])
    }

    public open fun getTranslateX(): Float {
        matrix.getValues(values)
        return values[2]
    }

    public fun currentTransform(): FloatArray {
        matrix.getValues(values)
        val d = values
        return floatArrayOf(d[2], d[5], d[0], d[4])
    }

    public open fun getTranslateY(): Float {
        matrix.getValues(values)
        return values[5]
    }

    public open fun getScaleX(): Float {
        matrix.getValues(values)
        return values[0]
    }

    public open fun getScaleY(): Float {
        matrix.getValues(values)
        return values[4]
    }
}
