/*
 * A drawing surface sticker on a PaperView that keeps two bitmaps. The brush draws each stroke in
 * progress into cache. When the finger lifts, the touched region is cropped, recorded in
 * PaintingManager's history and composited into cache2. cache2 holds the finished picture, and
 * open and save read and write it. Touch coordinates are divided by the bitmap matrix scale, so a
 * bitmap capped at HD_EDGE wide still covers the whole sticker. createCache must run before any
 * stroke, draw, open or save has an effect.
 */
package magic.paper

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.view.animation.DecelerateInterpolator

import com.cyroren.tattoo.R
import com.cyroren.tattoo.utils.BitmapUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.math.abs

import magic.brush.CoreBrush
import magic.brush.EmptyBrush
import magic.brush.TimePoint

import me.solvino.common.function.CloseUtils
import me.solvino.common.function.DensityUtils

class DrawingBoardSticker(paper: PaperView, private val stickerM: Matrix) : Sticker(paper) {

    /**
     * Both canvases are set only in createCache: canvas draws into cache and canvas2 into cache2.
     */
    private lateinit var canvas: Canvas
    private lateinit var canvas2: Canvas
    private var cache: Bitmap? = null
    var cache2: Bitmap? = null
    private val paint = Paint()
    private val bmpMatrix = Matrix()
    private val matrixVal = FloatArray(9)
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var realScale = 1f
    private var realOffsetX = 0f
    private var realOffsetY = 0f

    /**
     * Reads the horizontal scale from bmpMatrix; both axes use the same factor. It is 1 when the
     * bitmap matches the sticker width and above 1 when the bitmap width was capped at HD_EDGE.
     */
    private inline val scale: Float
        get() {
            bmpMatrix.getValues(matrixVal)
            return matrixVal[Matrix.MSCALE_X]
        }

    private var animator: ValueAnimator? = null

    init {
        backPaint.color = Color.WHITE
        backPaint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        realScale = 1f
        // The sticker is square: HD_EDGE wide in the layout editor, otherwise the screen width.
        val edge = if (paper.isInEditMode) HD_EDGE else DensityUtils.getScreenWidth()
        setStickerSize(edge, edge)
    }

    /**
     * Maps view coordinates to bitmap pixels, e.g. with scale 1.333 (1440-wide sticker, 1080-wide
     * bitmap) an x of 720 becomes 540.
     */
    private fun getTimePoint(event: Event): TimePoint {
        val scale = scale
        return TimePoint(event.x / scale, event.y / scale, System.currentTimeMillis())
    }

    private var initScale: Float = SCALE_MIN
    private fun initStickerMatrix() {
        setStickerScale(SCALE_MIN, SCALE_MIN)
        initScale = SCALE_MIN
        initOffsetX = 0f
        // In square mode the sticker is centred vertically in the space above the tools bar, e.g.
        // (1920 - 1080 - 200) / 2 = 320.
        initOffsetY = if (squareMode) {
            (paper.height - sHeight - paper.resources.getDimensionPixelOffset(R.dimen.item_padding_tools_height)) / 2f
        } else {
            0f
        }
        postStickerTranslate(initOffsetX, initOffsetY)
        // The real values start equal to the initial pose, so an immediate fixPosition finds no
        // delta and does nothing.
        realScale = initScale
        realOffsetX = initOffsetX
        realOffsetY = initOffsetY
    }

    private fun saveLayer(canvas: Canvas): Int {
        // Older platforms need the save-flag overload; newer ones use the two-argument form.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG)
        else canvas.saveLayer(null, paint)
    }

    private fun setBitmapMatrix(scale: Float) {
        bmpMatrix.reset()
        bmpMatrix.setScale(scale, scale)
    }

    /*
     * 检测Sticker的矩阵位置，看是否需要缩放和平移校正
     * >4f - 缩放至4f
     * <1f - 缩放至1f
     */
    fun checkMatrix() {
        // The scale is clamped to SCALE_MIN..SCALE_MAX. When it is out of range, the offsets from
        // the previous call are kept instead of the current ones.
        val value = getStickerOffsetWithScale()
        val sc = value[Matrix.MSCALE_X]
        if (sc < SCALE_MIN) {
            realScale = SCALE_MIN
        } else if (sc > SCALE_MAX) {
            realScale = SCALE_MAX
        } else {
            realScale = sc
            realOffsetX = value[Matrix.MTRANS_X]
            realOffsetY = value[Matrix.MTRANS_Y]
        }

        val totalWidth = sWidth * realScale
        val totalHeight = sHeight * realScale

        val paperWidth = paper.width.toFloat()
        val paperHeight = paper.height.toFloat()

        // A sticker narrower than the paper snaps to initOffsetX or right-aligns. A wider one is
        // clamped to the range paper - total .. 0, e.g. paper 1080 at scale 2 gives total 2160 and
        // a range of -1080..0.
        realOffsetX = if (totalWidth < paperWidth) {
            if (abs(totalWidth - paperWidth) > initOffsetX) {
                initOffsetX
            } else {
                paperWidth - totalWidth
            }
        } else {
            when {
                realOffsetX > 0 -> 0f
                realOffsetX < (paperWidth - totalWidth) -> (paperWidth - totalWidth)
                else -> realOffsetX
            }
        }
        realOffsetY = if (totalHeight < paperHeight) {
            if (abs(totalHeight - paperHeight) > initOffsetY) {
                initOffsetY
            } else {
                paperHeight - totalHeight
            }
        } else {
            when {
                realOffsetY > 0 -> 0f
                realOffsetY < (paperHeight - totalHeight) -> (paperHeight - totalHeight)
                else -> realOffsetY
            }
        }
    }

    fun createCache() {
        bmpMatrix.reset()
        val bgWidth = sWidth
        val bgHeight = sHeight
        // For a 1440-wide sticker, scale is 1.333 and the bitmap is 1080 by 1080, which bmpMatrix
        // stretches back to 1440.
        if (bgWidth <= HD_EDGE) {
            setBitmapMatrix((1f))
            cache = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888)
        } else {
            val scale = bgWidth.toFloat() / HD_EDGE
            setBitmapMatrix((scale))
            cache = Bitmap.createBitmap(HD_EDGE, (bgHeight / scale).toInt(), Bitmap.Config.ARGB_8888)
        }
        canvas = Canvas(cache!!)
        // cache2 starts as an empty mutable copy with the same size and config as cache.
        cache2 = cache!!.copy(cache!!.config, true)
        canvas2 = Canvas(cache2!!)
        // The PaintingManager is rebuilt on every call, so any history from an earlier cache is
        // dropped.
        paintingManager = PaintingManager(cache!!.width, cache!!.height, canvas2, paper)
        initStickerMatrix()
        paper.postInvalidateOnAnimation()
    }

    fun drawCanvas(cvs: Canvas) {
        // Draws only the finished picture, without the stroke in progress.
        val cache2 = cache2 ?: return
        cvs.drawBitmap(cache2, bmpMatrix, paint)
    }

    /**
     * Run after checkMatrix. It animates the sticker matrix from its current values to realScale
     * and the real offsets over 500 ms.
     */
    fun fixPosition() {
        val value = getStickerOffsetWithScale(FloatArray(9))
        val deltaScale = value[Matrix.MSCALE_X] - realScale
        val deltaX = value[Matrix.MTRANS_X] - realOffsetX
        val deltaY = value[Matrix.MTRANS_Y] - realOffsetY
        // Returns without starting an animator when the sticker is already in place.
        if (deltaScale == 0f && deltaX == 0f && deltaY == 0f) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val ratio = it.animatedValue as Float
                val curScale = value[Matrix.MSCALE_X] - deltaScale * ratio
                setStickerScale(curScale, curScale)
                postStickerTranslate(
                        value[Matrix.MTRANS_X] - deltaX * ratio,
                        value[Matrix.MTRANS_Y] - deltaY * ratio
                )
                paper.postInvalidateOnAnimation()
            }
            interpolator = DecelerateInterpolator(2f)
            duration = 500
            start()
        }
    }

    var paintingManager: PaintingManager? = null

    override fun getStickerMatrix(): Matrix = stickerM
    override fun getId(): Int = DrawingBoardSticker.ID

    override fun onDown(event: Event): Boolean {
        // A new touch stops any running position correction before the stroke begins.
        animator?.run { cancel() }
        animator = null
        brush.startDraw(getTimePoint(event))
        return true
    }

    /**
     * While true, onMove and onUp ignore input but still consume the event.
     */
    var locker: Boolean = false

    override fun onDraw(cvs: Canvas) {
        super.onDraw(cvs)
        val startCache = cache ?: return
        val cache2 = cache2 ?: return
        // In square mode, white fills the sticker behind the layer, so transparent pixels show as
        // paper.
        if (squareMode) {
            cvs.drawRect(0f, 0f, sWidth.toFloat(), sHeight.toFloat(),
                    backPaint)
        }

        // 保存Layer
        val savedCount = saveLayer(cvs)
        // Draw Cache2
        cvs.drawBitmap(cache2, bmpMatrix, paint)
        // Draw Brush
        paint.xfermode = brush.viewXfermode
        // The live stroke is composited over cache2 with the brush's view xfermode, inside the
        // saved layer, so an erasing mode affects only the layer.
        cvs.drawBitmap(startCache, bmpMatrix, paint)
        paint.xfermode = null
        // Cancel SaveLayer
        cvs.restoreToCount(savedCount)
    }

    override fun onMove(e0: Event, e1: Event, distanceX: Float, distanceY: Float): Boolean {
        if (locker || cache == null) return true
        brush.drawPoint(canvas, getTimePoint(e1))
        paper.postInvalidateOnAnimation()
        return true
    }

    override fun onUp(event: Event): Boolean {
        if (locker || brush is EmptyBrush) return true
        if (cache == null) return true

        // Draw Up
        brush.drawPointUp(canvas, getTimePoint(event))

        // Draw Canvas1 To Canvas2
        val paintingManager = paintingManager ?: throw IllegalArgumentException()
        // The crop rect limits the history entry to the stroke's area of cache, with the brush's
        // bitmap xfermode.
        paintingManager.addHistory(PaintingManager.Picture.create(brush.getCropRect(cache!!.width, cache!!.height), cache!!, brush.bitmapXfermode))
        // Reading the last history entry assumes addHistory appended the Picture just created.
        val pic = paintingManager.stickerHistory.last() as PaintingManager.Picture
        if (brush.bitmapXfermode == null) {
            // The cropped stroke is merged into the finished bitmap at its original position.
            canvas2.drawBitmap(pic.src, pic.x, pic.y, paint)
        } else {
            paint.xfermode = brush.bitmapXfermode
            canvas2.drawBitmap(pic.src, pic.x, pic.y, paint)
            paint.xfermode = null
        }

        // Clear Canvas1
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // 刷新界面
        paper.postInvalidateOnAnimation()
        return true
    }

    /**
     * The decoded image is stretched to cache2's size on each axis, so the aspect ratio can
     * change.
     */
    fun open(file: File) {
        val fin = FileInputStream(file)
        val options = BitmapFactory.Options().apply {
            inMutable = true
        }
        val decoded = BitmapFactory.decodeStream(fin, null, options)
        CloseUtils.closeIOQuietly(fin)
        // The stream is closed before the null check, so a failed decode still releases it.
        val bmp = decoded ?: return
        val width = cache2!!.width
        val height = cache2!!.height
        val matrix = Matrix()
        matrix.setScale(width / bmp.width.toFloat(), height / bmp.height.toFloat())
        canvas2.drawBitmap(bmp, matrix, paint)
        // Once drawn, PaintingManager receives cache2 and the temporary bitmap is recycled.
        paintingManager?.preDraw(cache2)
        BitmapUtils.recycle(bmp)
    }

    fun save(file: File) {
        val data = cache2 ?: return
        val fos = FileOutputStream(file)
        // For PNG the quality value of 100 is ignored because the format is lossless.
        data.compress(Bitmap.CompressFormat.PNG, 100, fos)
        CloseUtils.closeIOQuietly(fos)
    }

    /**
     * 设置此 Boolean 为 true 则清除原笔刷数据，false 则保留原笔刷数据
     */
    fun switchPen(brush: CoreBrush, immobilization: Boolean = true) {
        // When immobilization is true, the outgoing brush's data is cleared before the new brush
        // takes over.
        if (immobilization) this.brush.clear()
        this.brush = brush
    }

    /**
     * Controls the white background in onDraw and the vertical centring in initStickerMatrix.
     */
    var squareMode = true

    /**
     * An EmptyBrush is the default, and onUp skips committing for it.
     */
    var brush: CoreBrush = EmptyBrush(paper.context)

    private var initOffsetX = 0F

    private var initOffsetY = 0F

    companion object {
        const val ID = 1
        /**
         * This caps the bitmap width; larger stickers draw a scaled-up bitmap.
         */
        private const val HD_EDGE = 1080
        private const val HD_TRUE = false

        /**
         * These bounds are the zoom range that checkMatrix clamps to.
         */
        private const val SCALE_MIN = 1f
        private const val SCALE_MAX = 4f
    }
}
