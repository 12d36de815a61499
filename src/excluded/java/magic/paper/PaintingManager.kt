/*
 * Keeps an undo/redo history of bitmap patches drawn over a base bitmap, and repaints the given
 * canvas from that history. addHistory appends a patch and discards the redo list. When used heap
 * passes 80% of the runtime limit, or the history holds more than 100 entries, it folds the oldest
 * third into corePicture, and those steps can no longer be undone. undo and redo move the newest
 * entry between the two lists, then call draw and ask the paper to invalidate. draw clears the
 * canvas, paints corePicture and replays every remaining patch in order.
 */
package magic.paper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Xfermode
import android.util.Log
import java.util.LinkedList

/**
 * 使用外部Bitmap进行绘制，并管理 undo / redo 历史记录
 */
class PaintingManager(private val bitmapWidth: Int, private val bitmapHeight: Int,
                      private val canvas: Canvas, private val paper: Paper) {

    companion object {
        private const val TAG = "PaintingManager"
        /**
         * Fraction of Runtime.maxMemory that used heap may reach before addHistory folds entries;
         * with a 256 MB limit the threshold is about 204.8 MB.
         */
        private const val MEM_SCALE = 0.8f
    }

    var listener: PaintingManagerListener? = null
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val stickerHistory: LinkedList<Picture> = LinkedList()
    /**
     * Entries taken off by undo, newest last; any addHistory recycles and empties it.
     */
    private val redoList: LinkedList<Picture> = LinkedList()
    /**
     * Base layer holding the preDraw image and every entry folded out of the history; draw always
     * paints it first.
     */
    private val corePicture: Bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    private val maxMem = Runtime.getRuntime().maxMemory()

    /**
     * A bitmap patch, its top-left position on the canvas and an optional transfer mode; a null
     * mode draws with the paint's default.
     */
    data class Picture(val src: Bitmap, val x: Float, val y: Float, val mode: Xfermode?) {

        fun recycle() {
            if (!src.isRecycled) {
                src.recycle()
            }
        }

        companion object {
            fun create(rect: Rect, source: Bitmap, mode: Xfermode?): Picture {
                // The rect must lie inside source, and its top-left becomes the position, so the
                // patch replays exactly where it was cut.
                return Picture(Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height()),
                        rect.left.toFloat(), rect.top.toFloat(), mode)
            }
        }
    }

    private fun draw() {
        // Clearing first matters because patches with transfer modes blend with the pixels under
        // them, and replaying over the previous frame would apply them twice.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(corePicture, 0.0f, 0.0f, paint)
        for (picture in stickerHistory) {
            if (picture.mode == null) {
                canvas.drawBitmap(picture.src, picture.x, picture.y, paint)
            } else {
                paint.xfermode = picture.mode
                canvas.drawBitmap(picture.src, picture.x, picture.y, paint)
                // The paint is shared, so the mode is reset to keep it from leaking into later
                // patches or into corePicture on the next draw.
                paint.xfermode = null
            }
        }
    }

    private fun recycleRedoList() {
        while (redoList.isNotEmpty()) {
            redoList.removeFirst().recycle()
        }
    }

    /**
     * addHistory, destroy, redo and undo share one lock; isAllowUndo, isAllowRedo, preDraw and
     * draw's callers outside these methods do not take it.
     */
    @Synchronized
    fun addHistory(pic: Picture) {
        stickerHistory.add(pic)
        // A new step ends the redo branch, so those bitmaps are recycled.
        recycleRedoList()
        // 检查内存占用
        if (Runtime.getRuntime().let { it.totalMemory() - it.freeMemory() } > maxMem * MEM_SCALE || stickerHistory.size > 100) {
            Log.d(TAG, "Mem GZip")
            // 减少历史记录到corePicture中
            var c = stickerHistory.size / 3
            val cvs = Canvas(corePicture)
            while (c-- > 0 && stickerHistory.isNotEmpty()) {
                val pic2 = stickerHistory.first
                if (pic2.mode == null) {
                    cvs.drawBitmap(pic2.src, pic2.x, pic2.y, paint)
                    stickerHistory.removeFirst().recycle()
                } else {
                    paint.xfermode = pic2.mode
                    cvs.drawBitmap(pic2.src, pic2.x, pic2.y, paint)
                    paint.xfermode = null
                    stickerHistory.removeFirst().recycle()
                }
            }
        }
        listener?.apply {
            // The redo list was just emptied, so redo is reported as unavailable.
            allowRedo(false)
            allowUndo(isAllowUndo())
        }
    }

    @Synchronized
    fun destroy() {
        // Recycles every bitmap, including corePicture, so the manager cannot draw afterwards.
        for (e in stickerHistory) {
            e.recycle()
        }
        stickerHistory.clear()
        recycleRedoList()
        if (!corePicture.isRecycled) {
            corePicture.recycle()
        }
    }

    fun isAllowRedo(): Boolean {
        return redoList.size > 0
    }

    fun isAllowUndo(): Boolean {
        return stickerHistory.size > 0
    }

    /**
     * 预绘制图像
     */
    fun preDraw(src: Bitmap?) {
        // Draws at the origin on top of what corePicture already holds; the canvas only shows it
        // after the next draw.
        if (src == null) {
            return
        }
        val cvs = Canvas(corePicture)
        cvs.drawBitmap(src, 0.0f, 0.0f, paint)
    }

    @Synchronized
    fun redo(): Boolean {
        return if (isAllowRedo()) {
            // The most recently undone entry goes back to the end of the history, so redo reverses
            // undo in last-in, first-out order.
            val ret = stickerHistory.add(redoList.removeLast())
            listener?.apply {
                allowUndo(isAllowUndo())
                allowRedo(isAllowRedo())
            }
            draw()
            paper.postInvalidateOnAnimation()
            ret
        } else {
            false
        }
    }

    @Synchronized
    fun undo(): Boolean {
        return if (isAllowUndo()) {
            // add on a LinkedList returns true, so ret and the redo flag passed to the listener
            // are true whenever an entry moved.
            val ret = redoList.add(stickerHistory.removeLast())
            listener?.apply {
                allowUndo(isAllowUndo())
                allowRedo(ret)
            }
            draw()
            paper.postInvalidateOnAnimation()
            ret
        } else {
            false
        }
    }

    interface PaintingManagerListener {
        /**
         * 允许redo
         */
        fun allowRedo(flag: Boolean)

        /**
         * 允许undo
         */
        fun allowUndo(flag: Boolean)
    }
}
