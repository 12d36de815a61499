/*
 * Base class for a layer drawn on a Paper, holding its size, visibility, pressed flag and a Matrix
 * that places it. Paper reads the offset and scale getters to map touch points into sticker space,
 * and concatenates stickerMatrix before calling onDraw. The set methods replace the whole matrix,
 * while the post methods compose onto the current one, so the order of calls decides the final
 * placement. Subclasses override onDraw, getId, onSizeChanged and the StickerListener callbacks.
 */
package magic.paper

import android.graphics.Canvas
import android.graphics.Matrix
import androidx.annotation.CallSuper

/**
 * 贴纸（侦）, 在Paper(可以视为画布之上)
 */
open class Sticker(protected val paper: Paper) : StickerListener {

    /**
     * 是否被按下
     */
    var isOnDown: Boolean = false

    /**
     * Sticker Height
     */
    var sHeight: Int = 0
        private set

    /**
     * Sticker Width
     */
    var sWidth: Int = 0
        private set

    /**
     * Sticker Matrix
     */
    open val stickerMatrix = Matrix()

    /**
     * Sticker Matrix Value
     */
    private val stickerMatrixVal = FloatArray(9)

    /**
     * 获取Sticker显示的 偏移
     */
    open val stickerOffsetX: Float
        get() {
            // Each getter overwrites the shared stickerMatrixVal array before reading one entry.
            stickerMatrix.getValues(stickerMatrixVal)
            return stickerMatrixVal[Matrix.MTRANS_X]
        }

    open val stickerOffsetY: Float
        get() {
            stickerMatrix.getValues(stickerMatrixVal)
            return stickerMatrixVal[Matrix.MTRANS_Y]
        }

    /**
     * Returns a new array ordered translate X, translate Y, scale X, scale Y.
     */
    val stickerOffsetWithScale: FloatArray
        get() {
            stickerMatrix.getValues(stickerMatrixVal)
            return floatArrayOf(stickerMatrixVal[Matrix.MTRANS_X], stickerMatrixVal[Matrix.MTRANS_Y],
                    stickerMatrixVal[Matrix.MSCALE_X], stickerMatrixVal[Matrix.MSCALE_Y])
        }

    /**
     * 获取Sticker显示的 Scale
     */
    open val stickerScaleX: Float
        get() {
            // MSCALE_X equals the scale only while the matrix has no rotation or skew.
            stickerMatrix.getValues(stickerMatrixVal)
            return stickerMatrixVal[Matrix.MSCALE_X]
        }

    open val stickerScaleY: Float
        get() {
            stickerMatrix.getValues(stickerMatrixVal)
            return stickerMatrixVal[Matrix.MSCALE_Y]
        }

    /**
     * cache must hold at least 9 floats for getValues; the result is still a new 4-element array.
     */
    fun getStickerOffsetWithScale(cache: FloatArray): FloatArray {
        stickerMatrix.getValues(cache)
        return floatArrayOf(cache[Matrix.MTRANS_X], cache[Matrix.MTRANS_Y], cache[Matrix.MSCALE_X], cache[Matrix.MSCALE_Y])
    }

    /**
     * sticker 是否隐藏绘制
     */
    var isShow: Boolean = true

    /**
     * 获取StickerId
     */
    open fun getId(): Int {
        return 0
    }

    open fun onDraw(cvs: Canvas) {}

    open fun setStickerSize(width: Int, height: Int) {
        // An unchanged size returns early, so onSizeChanged fires only on a real change; the first
        // call with (100, 50) gives onSizeChanged(100, 50, 0, 0).
        if (width == sWidth && height == sHeight)
            return
        val oW = sWidth
        val oH = sHeight
        sWidth = width
        sHeight = height
        onSizeChanged(sWidth, sHeight, oW, oH)
    }

    protected open fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {}

    /**
     * @see Matrix.setScale
     */
    @CallSuper
    open fun setStickerScale(sx: Float, sy: Float) {
        // setScale resets the matrix, so any earlier translation is lost; a
        // setStickerTranslate(10, 20) before this leaves an offset of 0.
        stickerMatrix.setScale(sx, sy)
    }

    /**
     * @see Matrix.setScale
     */
    @CallSuper
    open fun setStickerScale(sx: Float, sy: Float, px: Float, py: Float) {
        stickerMatrix.setScale(sx, sy, px, py)
    }

    /**
     * @see Matrix.setTranslate
     */
    @CallSuper
    open fun setStickerTranslate(dx: Float, dy: Float) {
        stickerMatrix.setTranslate(dx, dy)
    }

    /**
     * @see Matrix.postScale
     */
    @CallSuper
    open fun postStickerScale(sx: Float, sy: Float) {
        // Applied after the existing transform; after a translate of (10, 20), postStickerScale(2,
        // 2) moves the offset to (20, 40).
        stickerMatrix.postScale(sx, sy)
    }

    /**
     * @see Matrix.postScale
     */
    @CallSuper
    open fun postStickerScale(sx: Float, sy: Float, px: Float, py: Float) {
        stickerMatrix.postScale(sx, sy, px, py)
    }

    /**
     * @see Matrix.postTranslate
     */
    @CallSuper
    open fun postStickerTranslate(dx: Float, dy: Float) {
        // Adds to the current translation, leaving the scale unchanged.
        stickerMatrix.postTranslate(dx, dy)
    }

}
