/*
 * An abstract View that hosts the stickers held by a StickerManger and routes touch gestures to
 * them through GestureLite. onDown picks the first sticker for which StickerManger.isInSticker
 * returns a point and whose onDown accepts it, then marks it pressed. Tap, double tap, long press
 * and pointer events then go only to stickers marked pressed, with each point mapped into sticker
 * space by subtracting the sticker's offset and dividing by its scale. onTouchEvent clears the
 * pressed marks on up or cancel. onDraw paints the stickers in reverse list order under each one's
 * matrix, so the first sticker in the list ends up on top.
 */
package magic.paper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import me.solvino.gesture.GestureLite

/**
 * 也就是 Paper，之上可以绘制不同的侦
 */
abstract class Paper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr), GestureLite.OnGestureListener {

    /**
     * GestureLite gets this view as its listener; onTouchEvent passes it every event.
     */
    val gesture: GestureLite = GestureLite(context, this)
    val stickerMgr = StickerManger()

    override fun onLongPress(e: MotionEvent) {
        // Only the first pressed sticker receives the long press, because the loop breaks after
        // it.
        for (s in stickerMgr.getStickers()) {
            if (s.isOnDown) {
                val event = Event()
                val points = Array(e.pointerCount) { PointF() }
                for (i in points.indices) {
                    // Only translation and scale are used, not rotation or skew; with offset 100
                    // and scale 2, a touch at x 300 maps to (300 - 100) / 2 = 100.
                    points[i].x = (e.getX(i) - s.stickerOffsetX) / s.stickerScaleX
                    points[i].y = (e.getY(i) - s.stickerOffsetY) / s.stickerScaleY
                }
                event.points = points
                event.action = e.action
                s.onLongPress(event)
                break
            }
        }
    }

    override fun onScale(focusX: Float, focusY: Float, ratio: Float): Boolean {
        return false
    }

    /**
     * Same point mapping and first-pressed-only rule as onLongPress.
     */
    override fun onTap(e: MotionEvent) {
        for (s in stickerMgr.getStickers()) {
            if (s.isOnDown) {
                val event = Event()
                val points = Array(e.pointerCount) { PointF() }
                for (i in points.indices) {
                    points[i].x = (e.getX(i) - s.stickerOffsetX) / s.stickerScaleX
                    points[i].y = (e.getY(i) - s.stickerOffsetY) / s.stickerScaleY
                }
                event.points = points
                event.action = e.action
                s.onTap(event)
                break
            }
        }

    }

    /**
     * Same point mapping and first-pressed-only rule as onLongPress.
     */
    override fun onDoubleTap(e: MotionEvent) {
        for (s in stickerMgr.getStickers()) {
            if (s.isOnDown) {
                val event = Event()
                val points = Array(e.pointerCount) { PointF() }
                for (i in points.indices) {
                    points[i].x = (e.getX(i) - s.stickerOffsetX) / s.stickerScaleX
                    points[i].y = (e.getY(i) - s.stickerOffsetY) / s.stickerScaleY
                }
                event.points = points
                event.action = e.action
                s.onDoubleTap(event)
                break
            }
        }
    }


    override fun onDown(e: MotionEvent): Boolean {
        // List order decides which sticker wins; the first match is also the one onDraw paints
        // last, on top. The method returns true whether or not any sticker was hit.
        for (s in stickerMgr.getStickers()) {
            val p = StickerManger.isInSticker(s, e)
            if (p != null && s.onDown(p)) {
                s.isOnDown = true
                break
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The i < size check stops the loop if the list shrinks while stickers draw.
        var i = stickerMgr.getStickers().size - 1
        while (i >= 0 && i < stickerMgr.getStickers().size) {
            val s = stickerMgr.getStickers()[i--]
            if (s.isShow.not()) {
                continue
            }
            // save and restore keep each sticker's matrix from applying to the stickers drawn
            // after it.
            canvas.save()
            canvas.concat(s.stickerMatrix)
            s.onDraw(canvas)
            canvas.restore()
        }
    }

    /**
     * Unlike the tap handlers, this keeps trying further pressed stickers until one returns true,
     * and returns false if none does.
     */
    fun onPointerDown(e: MotionEvent): Boolean {
        for (s in stickerMgr.getStickers()) {
            if (s.isOnDown) {
                val event = Event()
                val points = Array(e.pointerCount) { PointF() }
                for (i in points.indices) {
                    points[i].x = (e.getX(i) - s.stickerOffsetX) / s.stickerScaleX
                    points[i].y = (e.getY(i) - s.stickerOffsetY) / s.stickerScaleY
                }
                event.points = points
                event.action = e.action
                if (s.onPointerDown(event)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same as onPointerDown: each pressed sticker is tried in list order until one accepts.
     */
    fun onPointerUp(e: MotionEvent): Boolean {
        for (s in stickerMgr.getStickers()) {
            if (s.isOnDown) {
                val event = Event()
                val points = Array(e.pointerCount) { PointF() }
                for (i in points.indices) {
                    points[i].x = (e.getX(i) - s.stickerOffsetX) / s.stickerScaleX
                    points[i].y = (e.getY(i) - s.stickerOffsetY) / s.stickerScaleY
                }
                event.points = points
                event.action = e.action
                if (s.onPointerUp(event)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector always sees the event, because its call is an argument of or.
        var ret = super.onTouchEvent(event)
        ret = ret or gesture.onTouchEvent(event)
        // Only ACTION_UP or ACTION_CANCEL ends a press, not ACTION_POINTER_UP. Every pressed sticker is released,
        // but onUp is called only when the lift point maps into the sticker.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            for (s in stickerMgr.getStickers()) {
                if (s.isOnDown) {
                    val p = StickerManger.isInSticker2(s, event)
                    if (p != null) {
                        s.onUp(p)
                    }
                    s.isOnDown = false
                }
            }
            // Up and cancel are always reported as handled.
            ret = true
        }
        return ret
    }

    /**
     * 调用 [View.onTouchEvent]
     */
    fun viewOnTouchEvent(event: MotionEvent): Boolean {
        // Reaches View's default touch handling without GestureLite or any sticker handling.
        return super.onTouchEvent(event)
    }

}
