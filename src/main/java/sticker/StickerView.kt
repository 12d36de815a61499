package sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Shows stickers over the paper. While editable, a finger moves the sticker it lands on, the
 * current sticker's icons scale/rotate, flip or delete it, and a double tap asks for a new one;
 * while locked, touches pass through.
 */
class StickerView(context: Context) : View(context) {

    /** The view's own events; icon actions get them too, for touches that start on their icon. */
    interface Listener : StickerListener {
        fun onTouchDown(stickerView: StickerView, event: MotionEvent) {}
        fun onTouchUp(stickerView: StickerView, event: MotionEvent) {}
        fun onDoubleTap(stickerView: StickerView, event: MotionEvent) {}
        override fun onSticker(sticker: Sticker) {}
        override fun onPress(sticker: Sticker) {}
        override fun onTap(sticker: Sticker) {}
        override fun onReleased(sticker: Sticker) {}
        override fun onStickerMoved(sticker: Sticker) {}
        override fun onStickerRotated(sticker: Sticker) {}
        override fun onStickerChanged(sticker: Sticker) {}
        override fun onStickerRemoved(sticker: Sticker) {}
    }

    private val stickers = ArrayList<Sticker>()
    var icons: List<StickerIcon> = emptyList()
    var listener: Listener? = null
    var currentSticker: Sticker? = null
        private set
    private var locked = true
    private val iconRadius = 14 * resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = resources.displayMetrics.density
        it.color = 0xFF808080.toInt()
    }
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap(this@StickerView, e)
            return true
        }
    })
    private var activeIcon: StickerIcon? = null
    private var moved = false
    private var downX = 0f
    private var downY = 0f
    private val downMatrix = android.graphics.Matrix()

    /** True when no text sticker is current, so colours go to the brush. */
    val isTextStickerEmpty: Boolean get() = currentSticker !is TextSticker

    fun hasText() = textCount() > 0

    fun textCount() = stickers.count { it is TextSticker }

    /** Locked (true) while painting: the stickers stay put and nothing is current. */
    fun setLocked(locked: Boolean) {
        this.locked = locked
        if (locked) currentSticker = null
        invalidate()
    }

    /** Adds the sticker in the middle of the view and makes it current. */
    fun addSticker(sticker: Sticker) {
        sticker.matrix.setTranslate((width - sticker.width) / 2f, (height - sticker.height) / 2f)
        stickers.add(sticker)
        currentSticker = sticker
        listener?.onSticker(sticker)
        invalidate()
    }

    fun removeCurrent() {
        val sticker = currentSticker ?: return
        stickers.remove(sticker)
        currentSticker = null
        invalidate()
        listener?.onStickerRemoved(sticker)
    }

    /** Mirrors the current sticker left to right about its middle. */
    fun flipCurrent() {
        val sticker = currentSticker ?: return
        sticker.matrix.preScale(-1f, 1f, sticker.width / 2f, sticker.height / 2f)
        invalidate()
    }

    /** Draws the stickers alone, without border or icons. */
    fun drawStickers(canvas: Canvas) {
        for (sticker in stickers) sticker.draw(canvas)
    }

    /** Icon gravity 1 sits on the top left corner, 3 on the top right and 2 on the bottom right. */
    private fun iconPoint(icon: StickerIcon, corners: FloatArray): Pair<Float, Float> {
        val i = when (icon.gravity) { 1 -> 0; 3 -> 2; else -> 4 }
        return Pair(corners[i], corners[i + 1])
    }

    override fun onDraw(canvas: Canvas) {
        drawStickers(canvas)
        val sticker = currentSticker ?: return
        val c = sticker.mappedCorners
        for (i in 0 until 4) {
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[(2 * i + 2) % 8], c[(2 * i + 3) % 8], borderPaint)
        }
        for (icon in icons) {
            val (x, y) = iconPoint(icon, c)
            icon.draw(canvas, x, y, iconRadius)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) return false
        detector.onTouchEvent(event)
        val sticker = currentSticker
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                listener?.onTouchDown(this, event)
                downX = event.x
                downY = event.y
                moved = false
                activeIcon = if (sticker == null) null else icons.firstOrNull {
                    val (x, y) = iconPoint(it, sticker.mappedCorners)
                    hypot(event.x - x, event.y - y) <= iconRadius * 1.5f
                }
                if (activeIcon == null) {
                    currentSticker = stickers.lastOrNull { it.contains(event.x, event.y) }
                    currentSticker?.let { listener?.onPress(it) }
                }
                activeIcon?.action?.onTouchDown(this, event)
                currentSticker?.let { downMatrix.set(it.matrix) }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                if (sticker == null || (!moved && hypot(event.x - downX, event.y - downY) < touchSlop)) return true
                moved = true
                val icon = activeIcon
                sticker.matrix.set(downMatrix)
                if (icon == null) {
                    sticker.matrix.postTranslate(event.x - downX, event.y - downY)
                    listener?.onStickerMoved(sticker)
                } else if (icon.gravity == 2) {
                    // Scales and turns about the sticker's middle, following the finger.
                    val center = sticker.mappedCenter
                    val scale = hypot(event.x - center.x, event.y - center.y) / hypot(downX - center.x, downY - center.y)
                    val angle = Math.toDegrees(
                        (atan2(event.y - center.y, event.x - center.x) - atan2(downY - center.y, downX - center.x)).toDouble()
                    ).toFloat()
                    sticker.matrix.postScale(scale, scale, center.x, center.y)
                    sticker.matrix.postRotate(angle, center.x, center.y)
                    listener?.onStickerRotated(sticker)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                activeIcon?.action?.onTouchUp(this, event)
                if (sticker != null && activeIcon == null) {
                    if (!moved) {
                        listener?.onTap(sticker)
                        listener?.onStickerChanged(sticker)
                    }
                    listener?.onReleased(sticker)
                }
                activeIcon = null
                listener?.onTouchUp(this, event)
                invalidate()
            }
        }
        return true
    }
}
