/*
 * Paints brush strokes into a bitmap layer whose pan and zoom live in a matrix shared with the
 * paper view. A stroke starts in onDown and grows on the temporary layer bitmap in onScroll. In
 * onSingleTapConfirmed its dirty rectangle is copied into PictureHistory and stamped onto the
 * display bitmap, and then the layer is cleared. onDraw draws the display bitmap and the pending
 * stroke inside an offscreen layer. createBitmaps must run before any drawing, loading or
 * recording, because it builds both bitmaps, their canvases and the history.
 */
package app.painting

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.animation.DecelerateInterpolator
import brush.AbstractBrush
import brush.BlankBrush
import brush.TimePoint
import com.cyroren.tattoo.utils.BitmapUtils
import magic.paper.PaperView
import me.solvino.common.function.DensityUtils as DensityUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class PaintLayer(paper: PaperView,
                 private val stickerMatrix: Matrix) : TouchLayer(paper) {

    /**
     * The layer's pan and zoom are kept in the matrix passed to the constructor, so any holder of
     * that same Matrix object sees the changes.
     */
    override val matrix: Matrix get() = stickerMatrix
    private var centerX = 0f
    /**
     * resetView computes this vertical offset. When the scaled layer is smaller than the paper,
     * clampMatrix uses centerX and centerY as the resting position.
     */
    private var centerY = 0f
    var locked = false
        set(newValue) {
            field = newValue
        }

    private var baseScale = 1.0f//初始放缩值

    /**
     * scale, offsetX and offsetY are targets: clampMatrix writes them, and animateToBounds moves
     * the matrix toward them.
     */
    private var scale = 1.0f//当前放缩值
    private var offsetX = 0.0f//当前偏移
    private var offsetY = 0.0f//当前偏移
    private val bitmapPaint = Paint()

    private lateinit var layerCanvas: Canvas
    private lateinit var displayCanvas: Canvas
    private var layerBitmap: Bitmap? = null//绘制临时图层
    public var displayBitmap: Bitmap? = null//显示图层
        private set
    public var brush: AbstractBrush = BlankBrush(paper.context)
        private set
    public var showBackground = true
    public var history: PictureHistory? = null
        private set
    private var animator: ValueAnimator? = null//正在执行的动画
    /**
     * Maps bitmap pixels to layer pixels. It is separate from the pan and zoom matrix and holds
     * only the upscale chosen in createBitmaps.
     */
    private val drawMatrix = Matrix()
    private val matrixValues = FloatArray(9) {// 状态缓存
        return@FloatArray 0f
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.WHITE
        it.style = Paint.Style.FILL
    }

    /**
     * Reads the bitmap-to-layer upscale from drawMatrix. Both axes get the same factor, so the X
     * value alone is enough.
     */
    private fun currentScale(): Float {
        drawMatrix.getValues(matrixValues)
        return matrixValues[Matrix.MSCALE_X]
    }

    /**
     * Divides touch coordinates by the upscale to get bitmap pixels. With a 1440 px wide layer the
     * scale is 1440/1080 ≈ 1.333, so x = 400 becomes 300.
     */
    private fun toCanvasEvent(event: StickerTouch): TimePoint {
        val scale = currentScale()
        return TimePoint(
            event.x() / scale,
            event.y() / scale,
            System.currentTimeMillis()
        )
    }

    /**
     * setScale replaces the whole matrix, so the translateBy that follows leaves exactly (centerX,
     * centerY). With the background shown, a 2000 px tall paper, a 1080 px tall layer and a 200 px
     * bottom bar give centerY = (2000 - 1080 - 200) / 2 = 360.
     */
    private fun resetView() {
        setScale(1.0f, 1.0f)
        baseScale = 1.0f
        centerX = 0.0f
        centerY = if (showBackground) {
            (paper.height - height - paper.resources.getDimensionPixelOffset(res.Dimens.bottomBarHeight)) / 2.0f
        } else {
            0.0f
        }
        translateBy(centerX, centerY)
        scale = baseScale
        offsetX = centerX
        offsetY = centerY
    }

    /**
     * Stretches the decoded image to the display bitmap's exact size and scales each axis on its
     * own: a 2160×1080 image on a 1080×1080 bitmap gets fx = 0.5 and fy = 1. Needs createBitmaps
     * first, and returns without drawing if decoding yields null.
     */
    @Throws(FileNotFoundException::class)
    public fun loadImage(file: File) {
        val inputStream = FileInputStream(file)
        val options = BitmapFactory.Options()
        options.inMutable = true
        val bitmap = inputStream.use {
            BitmapFactory.decodeStream(it, null, options)
        } ?: return
        val w = displayBitmap!!.width
        val h = displayBitmap!!.height
        val matrix = Matrix()
        val fx = w / bitmap.width.toFloat()
        val fy = h / bitmap.height.toFloat()

        matrix.setScale(fx, fy)
        displayCanvas.drawBitmap(bitmap, matrix, bitmapPaint)
        // Also copies the result into the history's base image, so later undo and redo redraws
        // keep the loaded picture.
        history?.drawBitmap(displayBitmap)
        BitmapUtils.recycle(bitmap)
    }

    @Throws(FileNotFoundException::class)
    public fun saveImage(file: File) {
        // Returns before the stream is opened, so no file is created when no display bitmap
        // exists. PNG is lossless, so the quality value 100 has no effect.
        val bitmap = displayBitmap ?: return
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The offscreen layer keeps the brush transfer modes used in onDraw from reaching the white
     * background drawn beneath it.
     */
    private fun saveLayer(canvas: Canvas): Int {
        return canvas.saveLayer(null, bitmapPaint)
    }

    private fun setMatrixScale(scale: Float) {
        drawMatrix.reset()
        drawMatrix.setScale(scale, scale)
    }

    /**
     * Computes the target scale and offsets without changing the matrix. Scale is clamped to the
     * range 1..4, and when it is clamped the previous offsets are kept instead of the current
     * translation. If the scaled layer is wider than the paper, its left edge is held within [w -
     * sw, 0]: with w = 1080 and scale 2, sw = 2160, so left = 100 becomes 0 and left = -1500
     * becomes -1080. A narrower layer snaps to centerX, or to w - sw when the gap is no larger
     * than centerX. The top edge follows the same rules with centerY.
     */
    public fun clampMatrix() {
        val transform = this.currentTransform()

        if (transform[2] < 1.0f) {
            scale = 1.0f
        } else if (transform[2] > 4.0f) {
            scale = 4.0f
        } else {
            scale = transform[2]
            offsetX = transform[0]
            offsetY = transform[1]
        }

        //计算四边
        val left = offsetX
        val top = offsetY
        val sw = scale * width
        val sh = scale * height
        val w = paper.width
        val h = paper.height

        val newLeft = if (sw < w) {
            if (Math.abs(sw - w) > centerX) {
                centerX
            } else {
                w - sw
            }
        } else {
            if (left > 0) {
                0f
            } else if (left < w - sw) {
                w - sw
            } else {
                left
            }
        }
        val newTop = if (sh < h) {
            if (Math.abs(sh - h) > centerY) {
                centerY
            } else {
                h - sh
            }
        } else {
            if (top > 0) {
                0f
            } else if (top < h - sh) {
                h - sh
            } else {
                top
            }
        }
        this.offsetX = newLeft
        this.offsetY = newTop
    }

    /**
     * Caps the bitmap width at 1080 px and lets drawMatrix scale it back up: a 1440×1440 layer
     * gets scale 1.333 and a 1080×1080 bitmap. The display bitmap starts as a mutable copy of the
     * empty layer. The history is sized to the bitmap and draws into the display canvas. Calling
     * this again replaces the bitmaps and the history and resets the view.
     */
    public fun createBitmaps() {
        drawMatrix.reset()
        val displayW: Int = this.width
        val displayH: Int = this.height

        if (displayW <= 1080) {
            setMatrixScale(1.0f)
            layerBitmap = Bitmap.createBitmap(displayW, displayH, Bitmap.Config.ARGB_8888)
        } else {
            val scale = displayW / 1080.0f
            setMatrixScale(scale)
            layerBitmap = Bitmap.createBitmap(1080, (displayH / scale).toInt(), Bitmap.Config.ARGB_8888)
        }
        layerCanvas = Canvas(layerBitmap!!)
        displayBitmap = layerBitmap!!.copy(layerBitmap!!.config ?: Bitmap.Config.ARGB_8888, true)
        displayCanvas = Canvas(displayBitmap!!)
        history = PictureHistory(layerBitmap!!.width, layerBitmap!!.height, displayCanvas, paper)

        resetView()
        paper.postInvalidateOnAnimation()
    }

    /**
     * Draws only the committed strokes, without the pending stroke or the background.
     */
    public fun drawPainting(cvs: Canvas) {
        val bitmap = displayBitmap ?: return
        cvs.drawBitmap(bitmap, drawMatrix, bitmapPaint)
    }

    /**
     * When reset is true, the outgoing brush is reset before it is replaced.
     */
    public fun setBrush(newBrush: AbstractBrush, reset: Boolean) {
        if (reset) {
            brush.reset()
        }
        this.brush = newBrush
    }

    /**
     * Cancelling the animation stops animateToBounds from moving the matrix while a stroke begins.
     */
    override fun onDown(event: StickerTouch): Boolean {
        animator?.cancel()
        animator = null
        brush.beginStroke(toCanvasEvent(event))
        return true
    }

    override fun onScroll(e0: StickerTouch,e1: StickerTouch, distanceX: Float, distanceY: Float): Boolean {
        if (locked || layerBitmap == null) {
            return true
        }

        // Only the newest event, e1, is added. The view is invalidated on each event so the
        // pending stroke shows as it is drawn.
        brush.addPoint(layerCanvas, toCanvasEvent(e1))
        paper.postInvalidateOnAnimation()
        return true
    }

    override fun onDraw(cvs: Canvas) {
        super.onDraw(cvs)

        val layerBmp = layerBitmap ?: return
        val disBmp = displayBitmap ?: return

        // The order matters: first the background, then the display bitmap and the pending stroke
        // inside the offscreen layer, with the brush's draw mode applied only to the pending
        // stroke. The mode is reset to null because bitmapPaint is shared with every other bitmap
        // draw in this class.
        if (showBackground) {
            cvs.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        }
        val last = saveLayer(cvs)
        cvs.drawBitmap(disBmp, drawMatrix, bitmapPaint)
        bitmapPaint.xfermode = brush.drawXfermode
        cvs.drawBitmap(layerBmp, drawMatrix, bitmapPaint)
        bitmapPaint.xfermode = null
        cvs.restoreToCount(last)
    }

    /**
     * Commits the pending stroke. The dirty rectangle is in layer-bitmap pixels, and the captured
     * piece keeps its offset, so history redraws put it back in the same place.
     */
    override fun onSingleTapConfirmed(event: StickerTouch): Boolean {
        if (locked) return true

        val layer = layerBitmap ?: return true

        val brush = this.brush
        if (brush is BlankBrush) {
            return true
        }

        brush.endStroke(layerCanvas, toCanvasEvent(event))
        val history = history ?: throw IllegalArgumentException()
        val capture = brush.computeDirtyRect(layer.width, layer.height).let {
            PictureHistory.Picture.capture(it, layer, brush.eraseXfermode)
        }
        history.addPicture(capture)

        // After addPicture the new picture is still last, because merging removes only the oldest
        // third of the stack.
        val last = history.pictures.last
        if (brush.eraseXfermode == null) {
            displayCanvas.drawBitmap(last.bitmap, last.dx, last.dy, bitmapPaint)
        } else {
            bitmapPaint.xfermode = brush.eraseXfermode
            displayCanvas.drawBitmap(last.bitmap, last.dx, last.dy, bitmapPaint)
            bitmapPaint.xfermode = null
        }
        // Clearing the layer stops the committed stroke from being drawn a second time in onDraw.
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        paper.postInvalidateOnAnimation()
        return true
    }

    /**
     * Animates from the current matrix to the targets set by clampMatrix over 500 ms. dz, dx and
     * dy are current minus target, so fraction 0 gives the current state and fraction 1 gives the
     * target: a current scale of 5 with a target of 4 gives dz = 1 and scale 4.5 at halfway. Each
     * frame rebuilds the matrix with setScale and then translateBy, so the values are absolute
     * rather than added up.
     */
    public fun animateToBounds() {
        val txyz = getTransform(FloatArray(9))
        val dz = txyz[2] - scale
        val dx = txyz[0] - offsetX
        val dy = txyz[1] - offsetY

        val run = dz != 0.0f || dx != 0.0f || dy != 0.0f
        if (run) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            // Stored so that onDown can cancel it.
            this.animator = animator
            animator.addUpdateListener {
                val fraction = it.animatedValue as Float
                val scale = txyz[2] - dz * fraction
                setScale(scale, scale)
                translateBy(txyz[0] - dx * fraction, txyz[1] - dy * fraction)
                paper.postInvalidateOnAnimation()
            }
            animator.interpolator = DecelerateInterpolator(2.0f)
            animator.setDuration(500).start()
        }
    }

    /**
     * The layer is a square as wide as the screen, or 1080 px in the layout editor.
     */
    init {
        val lp = if (paper.isInEditMode) 1080 else DensityUtil.screenWidth()
        setSize(lp, lp)

        this.bitmapPaint.isAntiAlias = true
        this.bitmapPaint.isFilterBitmap = true

        this.scale = 1.0f
    }
}
