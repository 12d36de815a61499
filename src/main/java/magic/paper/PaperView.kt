package magic.paper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import app.painting.PaintLayer
import app.painting.StickerTouch
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.dao.save
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.utils.customTattooData
import com.cyroren.tattoo.utils.customTattooPreview
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileOutputStream
import kotlin.math.hypot

/**
 * The drawing board: a background picture, the painting layer (mainSticker) over it, and the text
 * stickers (textSticker) as a child view on top. One finger paints, two fingers pan and zoom the
 * painting; the text stickers take the touches while they are editable.
 */
class PaperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StickerView(context, attrs) {

    val mainSticker = PaintLayer(this, Matrix())
    val textSticker = sticker.StickerView(context)
    val backgroundSticker = Background()

    private val inverse = Matrix()
    private var downTouch: StickerTouch? = null
    private var painting = false
    private var moved = false
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f

    init {
        addView(textSticker, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** A new drawing shows a white square; one drawn over a picture stays transparent. */
    fun setSquareMode(square: Boolean) {
        mainSticker.showBackground = square
    }

    /** Starts over with an empty painting and history, fitted to the view. */
    fun clear() {
        mainSticker.createBitmaps()
    }

    /** Opens the painting of a saved tattoo folder. */
    fun loadImage(file: File) {
        mainSticker.loadImage(file.customTattooData())
    }

    /**
     * Saves the drawing (painting and text) into the tattoo folder, as its data and its preview,
     * and writes or refreshes its user_tattoo row. Emits true when done.
     */
    fun saveImageAsync(file: File): Observable<Boolean> {
        val picture = bitmap
        return Observable.fromCallable {
            file.mkdirs()
            for (out in arrayOf(file.customTattooData(), file.customTattooPreview())) {
                FileOutputStream(out).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            picture.recycle()
            val row = Database.getInst().userTattooDao().findByName(file.name) ?: UserTattoo().also { it.name = file.name }
            row.timestamp = System.currentTimeMillis()
            row.save()
        }
    }

    /** A new bitmap at painting resolution: the painting with the text stickers drawn in. */
    val bitmap: Bitmap
        get() {
            val display = mainSticker.displayBitmap!!
            val out = display.copy(Bitmap.Config.ARGB_8888, true)
            val toBitmap = Matrix()
            mainSticker.matrix.invert(toBitmap)
            toBitmap.postScale(display.width / mainSticker.width.toFloat(), display.width / mainSticker.width.toFloat())
            val canvas = Canvas(out)
            canvas.concat(toBitmap)
            textSticker.drawStickers(canvas)
            return out
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundSticker.draw(canvas)
        canvas.save()
        canvas.concat(mainSticker.matrix)
        mainSticker.onDraw(canvas)
        canvas.restore()
    }

    private fun touchOf(event: MotionEvent): StickerTouch {
        mainSticker.matrix.invert(inverse)
        val point = floatArrayOf(event.x, event.y)
        inverse.mapPoints(point)
        return StickerTouch(point[0], point[1])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val touch = touchOf(event)
                // Strokes start only on the painting itself.
                painting = touch.x() >= 0 && touch.y() >= 0 && touch.x() < mainSticker.width && touch.y() < mainSticker.height
                moved = false
                if (painting) {
                    downTouch = touch
                    mainSticker.onDown(touch)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger ends the stroke: kept if it had moved, dropped if it had not.
                if (painting && moved) mainSticker.onSingleTapConfirmed(touchOf(event))
                painting = false
                lastX = (event.getX(0) + event.getX(1)) / 2
                lastY = (event.getY(0) + event.getY(1)) / 2
                lastSpan = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
            }
            MotionEvent.ACTION_MOVE -> if (painting) {
                moved = true
                mainSticker.onScroll(downTouch!!, touchOf(event), 0f, 0f)
            } else if (event.pointerCount > 1 && lastSpan > 0) {
                val x = (event.getX(0) + event.getX(1)) / 2
                val y = (event.getY(0) + event.getY(1)) / 2
                val span = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                mainSticker.scaleAt(span / lastSpan, span / lastSpan, x, y)
                mainSticker.translateBy(x - lastX, y - lastY)
                lastX = x
                lastY = y
                lastSpan = span
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (painting) {
                painting = false
                mainSticker.onSingleTapConfirmed(touchOf(event))
            } else if (lastSpan > 0) {
                lastSpan = 0f
                mainSticker.clampMatrix()
                mainSticker.animateToBounds()
            }
        }
        return true
    }

    /** The picture the drawing is made over, placed on the view by its matrix. */
    inner class Background {
        private var picture: Bitmap? = null
        private val matrix = Matrix()
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        fun setBitmap(bitmap: Bitmap, matrix: Matrix) {
            picture = bitmap
            this.matrix.set(matrix)
            invalidate()
        }

        fun draw(canvas: Canvas) {
            canvas.drawBitmap(picture ?: return, matrix, paint)
        }
    }
}
