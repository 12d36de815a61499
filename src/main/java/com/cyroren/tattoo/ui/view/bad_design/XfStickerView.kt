/*
 * Touches run a small state machine. ACTION_DOWN picks a mode from where the finger lands: the
 * delete handle, then the zoom handle, then the topmost sticker, then the photo. A second finger
 * turns a sticker drag or a photo pan into a pinch, and each move rebuilds the sticker's or the
 * photo's matrix from the matrix, point, distance and angle saved when the gesture started.
 * ACTION_UP reports the outcome to the listener. onDraw and saveToFile both render through
 * drawContent, so the saved picture matches the screen.
 */
package com.cyroren.tattoo.ui.view.bad_design

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import sticker.Sticker
import sticker.StickerListener
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * The editor's photo with tattoo stickers over it. The photo is this view's drawable, placed by
 * the image matrix; unless the image is locked, one finger pans it and two fingers zoom it.
 * A sticker is moved by one finger and scaled and rotated by two fingers or by the zoom handle
 * of the current sticker; its delete handle removes it. Stickers are drawn over the photo with
 * their own paint, so their blend mode mixes them with it. saveToFile writes the photo area as
 * a PNG, without the handles.
 */
class XfStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * List order is draw order, and stickerAt searches from the end, so the sticker drawn on top
     * wins a touch.
     */
    private val stickers = ArrayList<Sticker>()
    private var listener: StickerListener? = null
    /**
     * Read only at ACTION_DOWN: when set, a touch outside every sticker gets mode NONE, while
     * stickers still respond.
     */
    private var imageLocked = false
    private val photoMatrix = Matrix()

    /** The sticker that the handles belong to: the last one added or touched. */
    var currentSticker: Sticker? = null
        private set

    /**
     * This is 12 dp, and near accepts touches within 1.5 times it: at density 2 the circle is 24
     * px and the hit area 36 px.
     */
    private val handleRadius = 12 * resources.displayMetrics.density
    /**
     * Until the first finger moves this far, moves are ignored outside pinches, so a small wobble
     * still counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.WHITE
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val zoomPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }
    /**
     * Applied when the multiply layer is restored, which blends the whole layer onto what lies
     * below it.
     */
    private val multiplyPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY) }
    /**
     * Shared by every multiplied sticker; its alpha is reset before each draw.
     */
    private val stickerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /**
     * This gesture state is filled at ACTION_DOWN or ACTION_POINTER_DOWN and read by later moves.
     * moved tells a tap from a change at ACTION_UP, and downDistance is kept at least 1 because
     * moves divide by it.
     */
    private var mode = NONE
    private var moved = false
    private val downPoint = PointF()
    private val pivot = PointF()
    private var downDistance = 1f
    private var downAngle = 0f
    private val downMatrix = Matrix()

    init {
        // ImageView reads back a matrix assigned to imageMatrix only in MATRIX mode, and
        // drawContent draws the photo with that matrix.
        scaleType = ScaleType.MATRIX
    }

    val stickerCount: Int
        get() = stickers.size

    fun setStickerListener(listener: StickerListener?) {
        this.listener = listener
    }

    /**
     * Takes effect at the next ACTION_DOWN; a pan or pinch already under way continues.
     */
    fun setImageLocked(locked: Boolean) {
        imageLocked = locked
    }

    /** Adds the sticker at the centre, scaled down to half the view if it is larger. */
    fun addSticker(sticker: Sticker) {
        // With a 1000x800 view and a 1200x600 sticker, scale is min(1, 400 / 1200) = 1/3. The
        // sticker becomes 400x200 and moves to (300, 300), its centre on the view's centre.
        // maxOf(…, 1) avoids dividing by zero. Before layout the matrix stays identity, so the
        // sticker sits unscaled at the top left.
        val matrix = Matrix()
        if (width > 0 && height > 0) {
            val scale = min(1f, min(width, height) / 2f / maxOf(sticker.width, sticker.height, 1))
            matrix.postScale(scale, scale)
            matrix.postTranslate(
                (width - sticker.width * scale) / 2f,
                (height - sticker.height * scale) / 2f
            )
        }
        addStickerWithMatrix(sticker, matrix)
    }

    /**
     * The new sticker goes last, so it draws on top, and becomes current so its handles show.
     */
    fun addStickerWithMatrix(sticker: Sticker, matrix: Matrix) {
        sticker.setMatrix(matrix)
        stickers.add(sticker)
        currentSticker = sticker
        listener?.onSticker(sticker)
        invalidate()
    }

    private fun removeSticker(sticker: Sticker) {
        // A sticker not in the list is ignored without a callback.
        if (!stickers.remove(sticker)) return
        if (currentSticker === sticker) currentSticker = null
        listener?.onStickerRemoved(sticker)
        invalidate()
    }

    /** A new photo is fitted into the view, centred. */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitPhoto()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Refitting on each size change resets any pan or zoom of the photo; sticker matrices are
        // untouched.
        fitPhoto()
    }

    private fun fitPhoto() {
        val d = drawable ?: return
        // Before layout, or for a drawable without an intrinsic size, the matrix is left as it
        // was.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // CENTER keeps the aspect ratio and centres the photo: a 2000x1000 photo in a 1000x800
        // view scales by 0.5 to 1000x500 and moves down 150 px.
        photoMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        imageMatrix = photoMatrix
    }

    override fun onDraw(canvas: Canvas) {
        // Photo and stickers go into their own layer, so multiplied stickers blend only with them.
        // The handles are drawn after the layer is restored and never take part in the blend.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        drawContent(canvas)
        canvas.restoreToCount(layer)
        val current = currentSticker ?: return
        // These are eight floats, x and y for four corners. The border joins each corner to the
        // next, and (i + 2) % 8 closes the box from the last corner back to the first.
        val c = current.mappedCorners
        for (i in 0 until 8 step 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint)
        }
        // The delete handle sits on the first corner and the zoom handle on the third, at c[4] and
        // c[5].
        canvas.drawCircle(c[0], c[1], handleRadius, deletePaint)
        // A white cross on the delete circle, reaching half the handle radius along each axis.
        val r = handleRadius / 2
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, markPaint)
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, markPaint)
        canvas.drawCircle(c[4], c[5], handleRadius, zoomPaint)
    }

    /** The photo as the image matrix places it, then every sticker in the order added. */
    private fun drawContent(canvas: Canvas) {
        drawable?.let {
            // save and restore keep the photo's matrix from applying to the stickers, which draw
            // with their own matrices.
            canvas.save()
            canvas.concat(imageMatrix)
            it.draw(canvas)
            canvas.restore()
        }
        for (sticker in stickers) {
            if (sticker is BitmapSticker && sticker.mode == BitmapSticker.Mode.MULTIPLY) {
                drawMultiplied(canvas, sticker)
            } else sticker.draw(canvas)
        }
    }

    /**
     * PorterDuff's MULTIPLY also multiplies alpha, so the sticker's transparent pixels would cut
     * holes in the photo. The sticker is laid over white in a layer first, and that opaque layer
     * is multiplied onto the photo: white leaves the photo as it is.
     */
    private fun drawMultiplied(canvas: Canvas, sticker: BitmapSticker) {
        // The layer covers only the sticker's mapped bounds, so the white fill stays inside that
        // box and the photo outside it is untouched.
        val layer = canvas.saveLayer(sticker.mappedBound, multiplyPaint)
        canvas.drawColor(Color.WHITE)
        canvas.concat(sticker.matrix)
        stickerPaint.alpha = sticker.alpha
        canvas.drawBitmap(sticker.bitmap, 0f, 0f, stickerPaint)
        canvas.restoreToCount(layer)
    }

    /** The photo's area on the view, or the whole view when there is no photo. */
    private fun photoBounds(): RectF {
        val view = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // This is the photo's intrinsic rectangle mapped by imageMatrix and clipped to the view.
        // If panning has moved it wholly outside, intersect fails and the whole view is used.
        val d = drawable ?: return view
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(rect)
        return if (rect.intersect(view)) rect else view
    }

    /** Writes the photo area with its stickers, without handles, as a PNG. */
    fun saveToFile(file: File) {
        val bounds = photoBounds()
        // The size is truncated to whole pixels and kept at least 1x1; the translate puts the
        // photo area's top left at the bitmap's origin.
        val bitmap = Bitmap.createBitmap(
            maxOf(1, bounds.width().toInt()), maxOf(1, bounds.height().toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.translate(-bounds.left, -bounds.top)
        drawContent(canvas)
        // Everything here, including PNG compression and the file write, runs on the calling
        // thread.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
    }

    private fun near(x: Float, y: Float, px: Float, py: Float) =
        hypot(x - px, y - py) <= handleRadius * 1.5f

    private fun stickerAt(x: Float, y: Float): Sticker? =
        stickers.lastOrNull { it.contains(x, y) }

    /**
     * Always returns true, so this view receives the whole gesture through ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                downPoint.set(x, y)
                val current = currentSticker
                val corners = current?.mappedCorners
                // The handles are tested before any sticker, so they win even under another
                // sticker. Delete wins over zoom when both overlap on a small sticker.
                if (current != null && corners != null && near(x, y, corners[0], corners[1])) {
                    mode = DELETE
                } else if (current != null && corners != null && near(x, y, corners[4], corners[5])) {
                    mode = ZOOM
                    // Zoom scales and rotates about the sticker's centre, using the vector from
                    // that centre to the finger.
                    pivot.set(current.mappedCenter)
                    startGesture(current.matrix, x - pivot.x, y - pivot.y)
                } else {
                    val touched = stickerAt(x, y)
                    if (touched != null) {
                        mode = DRAG
                        currentSticker = touched
                        downMatrix.set(touched.matrix)
                        listener?.onPress(touched)
                    } else {
                        mode = if (imageLocked) NONE else PHOTO
                        downMatrix.set(imageMatrix)
                    }
                }
                invalidate()
            }

            // Only the second finger starts a pinch. Its pivot is the midpoint at that moment and
            // stays fixed, so moving both fingers together does not move the sticker.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                val dx = event.getX(1) - event.getX(0)
                val dy = event.getY(1) - event.getY(0)
                pivot.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                val current = currentSticker
                if (mode == DRAG && current != null) {
                    mode = PINCH
                    // The snapshot includes any drag done so far, so the pinch continues from
                    // where the sticker now is.
                    startGesture(current.matrix, dx, dy)
                } else if (mode == PHOTO) {
                    mode = PHOTO_PINCH
                    startGesture(imageMatrix, dx, dy)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // The slop is measured on the first pointer; pinch modes skip it so two-finger
                // moves act at once.
                if (!moved && hypot(x - downPoint.x, y - downPoint.y) < touchSlop &&
                    mode != PINCH && mode != PHOTO_PINCH
                ) return true
                moved = true
                val current = currentSticker
                when (mode) {
                    DRAG -> if (current != null) {
                        // The matrix is rebuilt from downMatrix plus the total offset each time,
                        // so rounding does not build up across moves.
                        current.matrix.set(downMatrix)
                        current.matrix.postTranslate(x - downPoint.x, y - downPoint.y)
                        listener?.onStickerMoved(current)
                    }

                    ZOOM -> if (current != null) {
                        transform(current.matrix, x - pivot.x, y - pivot.y)
                        listener?.onStickerRotated(current)
                    }

                    // Lifting a finger does not leave a pinch mode; with one pointer left, moves
                    // change nothing until ACTION_UP.
                    PINCH -> if (current != null && event.pointerCount >= 2) {
                        transform(
                            current.matrix, event.getX(1) - event.getX(0),
                            event.getY(1) - event.getY(0)
                        )
                        listener?.onStickerRotated(current)
                    }

                    PHOTO -> {
                        photoMatrix.set(downMatrix)
                        photoMatrix.postTranslate(x - downPoint.x, y - downPoint.y)
                        imageMatrix = photoMatrix
                    }

                    // The photo only scales, never rotates: fingers 200 px apart at the start and
                    // 300 px now give scale 1.5 about the starting midpoint.
                    PHOTO_PINCH -> if (event.pointerCount >= 2) {
                        val distance = hypot(
                            event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)
                        )
                        val scale = distance / downDistance
                        photoMatrix.set(downMatrix)
                        photoMatrix.postScale(scale, scale, pivot.x, pivot.y)
                        imageMatrix = photoMatrix
                    }
                }
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                val current = currentSticker
                // The sticker is removed only if the finger is still on the delete handle when
                // lifted.
                if (mode == DELETE && current != null) {
                    val corners = current.mappedCorners
                    if (near(x, y, corners[0], corners[1])) removeSticker(current)
                } else if (current != null && (mode == DRAG || mode == ZOOM || mode == PINCH)) {
                    // onReleased follows onStickerChanged or onTap; photo gestures report nothing.
                    if (moved) listener?.onStickerChanged(current)
                    else listener?.onTap(current)
                    listener?.onReleased(current)
                }
                mode = NONE
                invalidate()
            }

            // Cancel only clears the mode, with no callbacks and no redraw.
            MotionEvent.ACTION_CANCEL -> mode = NONE
        }
        return true
    }

    /** Remembers the matrix and the vector (dx, dy) that later moves scale and rotate against. */
    private fun startGesture(matrix: Matrix, dx: Float, dy: Float) {
        downMatrix.set(matrix)
        // A start vector of (100, 0) stores distance 100 and angle 0; a later vector of (0, 200)
        // gives transform a scale of 2 and a rotation of 90 degrees.
        downDistance = maxOf(1f, hypot(dx, dy))
        downAngle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
    }

    /** Scales and rotates about the pivot by how the vector (dx, dy) changed since the start. */
    private fun transform(target: Matrix, dx: Float, dy: Float) {
        val scale = hypot(dx, dy) / downDistance
        val angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() - downAngle
        target.set(downMatrix)
        // A zero-length vector gives scale 0, and scaling is then skipped so the target does not
        // collapse.
        if (abs(scale) > 0f) target.postScale(scale, scale, pivot.x, pivot.y)
        target.postRotate(angle, pivot.x, pivot.y)
    }

    private companion object {
        const val NONE = 0
        const val DRAG = 1
        const val PINCH = 2
        const val ZOOM = 3
        const val DELETE = 4
        const val PHOTO = 5
        const val PHOTO_PINCH = 6
    }
}
