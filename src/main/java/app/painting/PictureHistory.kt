/*
 * Records committed strokes as bitmap pieces so they can be undone and redone on the canvas it was
 * given. A base bitmap holds everything that can no longer be undone. Undo and redo move pieces
 * between two stacks and then redraw the base plus all undoable pieces. When memory use passes 80%
 * of the runtime maximum, or more than 100 pieces are stored, the oldest third is merged into the
 * base and freed.
 */
package app.painting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Xfermode
import android.util.Log
import magic.paper.StickerView
import java.util.LinkedList

public class PictureHistory(
    private val width: Int,
    private val height: Int,
    private val canvas: Canvas,
    private val paper: StickerView) {

    private val paint: Paint
    private val bitmap: Bitmap
    /**
     * Ordered oldest first, so the end holds the latest stroke.
     */
    private val undoStack = LinkedList<Picture>()
    private val redoStack = LinkedList<Picture>()
    private val memoryLimit: Long
    public val pictures: LinkedList<Picture> get() = undoStack
    public var listener: OnHistoryChangeListener? = null
    public val canRedo: Boolean get() = redoStack.size > 0
    public val canUndo: Boolean get() = undoStack.size > 0

    init {
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        this.memoryLimit = Runtime.getRuntime().maxMemory()
    }


    /**
     * Rebuilds the target canvas from scratch: it clears it, draws the base image, then draws each
     * undoable piece oldest first with its own transfer mode, so erasing pieces cut through what
     * came before them.
     */
    private fun drawAll() {


        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        for (picture in undoStack) {
            if (picture.xfermode == null) {
                canvas.drawBitmap(picture.bitmap, picture.dx, picture.dy, paint)
            } else {
                paint.xfermode = picture.xfermode
                canvas.drawBitmap(picture.bitmap, picture.dx, picture.dy, paint)
                paint.xfermode = null
            }
        }
    }

    /**
     * Recycles the bitmaps, because pieces removed here are never drawn again.
     */
    private fun clearRedo() {
        while (!redoStack.isEmpty()) {
            redoStack.removeFirst().recycle()
        }
    }

    /**
     * A new piece discards the redo stack. With 101 stored pieces, 101/3 = 33 are merged into the
     * base and 68 remain. The count divided by three is always below the count, so the piece just
     * added is never merged.
     */
    @Synchronized
    public fun addPicture(pic: Picture) {
        undoStack.add(pic)
        clearRedo()

        val rt = Runtime.getRuntime()
        if (rt.totalMemory() - rt.freeMemory() > memoryLimit * 0.8f || undoStack.size > 100) {
            Log.d("PaintingManager", "Mem GZip")
            var gzipLen = undoStack.size / 3
            val cvs = Canvas(bitmap)
            while (gzipLen-- > 0 && !undoStack.isEmpty()) {
                val h = undoStack.first
                if (h.xfermode == null) {
                    cvs.drawBitmap(h.bitmap, h.dx, h.dy, paint)
                    undoStack.removeFirst().recycle()
                } else {
                    paint.xfermode = h.xfermode
                    cvs.drawBitmap(h.bitmap, h.dx, h.dy, paint)
                    paint.xfermode = null
                    undoStack.removeFirst().recycle()
                }
            }
        }

        val l = listener
        if (l != null) {
            l.onRedoStateChanged(false)
            l.onUndoStateChanged(canUndo)
        }
    }

    /**
     * Draws source over the base image at the origin. A null source is ignored.
     */
    public fun drawBitmap(source: Bitmap?) {
        if (source == null) {
            return
        }
        val cvs = Canvas(bitmap)
        cvs.drawBitmap(source, 0f, 0f, paint)
    }

    @Synchronized
    public fun redo(): Boolean {
        if (!canRedo) {
            return false
        }
        val r = undoStack.add(redoStack.removeLast())
        val l = listener
        if (l != null) {
            l.onUndoStateChanged(canUndo)
            l.onRedoStateChanged(canRedo)
        }
        drawAll()
        paper.postInvalidateOnAnimation()
        return r
    }

    @Synchronized
    public fun undo(): Boolean {
        if (!canUndo) {
            return false
        }
        // LinkedList.add always returns true, so r is true here and in redo, and r is passed on as
        // the redo state.
        val r = redoStack.add(undoStack.removeLast())
        val l = listener
        if (l != null) {
            l.onUndoStateChanged(canUndo)
            l.onRedoStateChanged(r)
        }
        drawAll()
        paper.postInvalidateOnAnimation()
        return r
    }

    /**
     * A copied bitmap region, together with its position in the layer bitmap and the transfer mode
     * to draw it with; null means normal drawing.
     */
    public class Picture(val bitmap: Bitmap,
                         val dx: Float,
                         val dy: Float,
                         val xfermode: Xfermode?) {

        public fun recycle() {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        override fun toString(): String {
            return "Picture(src=${bitmap}, x=$dx, y=$dy, mode=$xfermode)"
        }

        /**
         * Comparing the floats with compareTo makes NaN equal to itself and tells 0.0 apart from
         * -0.0, which matches Float.hashCode in hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Picture) return false
            if (bitmap != other.bitmap) return false
            if (dx.compareTo(other.dx) != 0) return false
            if (dy.compareTo(other.dy) != 0) return false
            if (xfermode != other.xfermode) return false
            return true
        }

        override fun hashCode(): Int {
            var result = bitmap.hashCode()
            result = 31 * result + dx.hashCode()
            result = 31 * result + dy.hashCode()
            result = 31 * result + (xfermode?.hashCode() ?: 0)
            return result
        }

        public companion object {

            /**
             * @param area Bitmap坐标系的矩形
             */
            public fun capture(area: Rect, bitmap: Bitmap, xfermode: Xfermode?): Picture {
                // Bitmap.createBitmap throws IllegalArgumentException if the area is empty or
                // reaches outside the source bitmap.
                val picture = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height())
                return Picture(picture, area.left.toFloat(), area.top.toFloat(), xfermode)
            }
        }
    }

    public interface OnHistoryChangeListener {
        public fun onUndoStateChanged(enabled: Boolean)
        public fun onRedoStateChanged(enabled: Boolean)
    }
}
