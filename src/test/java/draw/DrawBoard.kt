/*
 * Wraps a DrawingFragment hosted in a Robolectric activity so tests can drive it with tool clicks,
 * palette picks, seek-bar changes and synthetic touches. It reads results back as pixels of the
 * main layer's bitmap. open, or assigning fragment directly, must come first, since paper and
 * layer are read through the lateinit fragment. Most input helpers idle the main looper so posted
 * work has run before assertions. A private clock keeps event times rising.
 */
package draw

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.tattoo.fragment.DrawingFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The drawing board as the program opens it (DrawingFragment.newInstance), driven by touch. */
class DrawBoard(val activity: FragmentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) {
    lateinit var fragment: DrawingFragment
    /**
     * Event time in ms: each touch adds 20 ms and each stroke or tap adds 1000 ms, so separate
     * gestures are a second apart.
     */
    private var clock = 10_000L

    fun open(path: String? = null, container: Int = android.R.id.content): DrawBoard {
        fragment = DrawingFragment.newInstance(path)
        // Added to the back stack, so a back press pops the board.
        activity.supportFragmentManager.beginTransaction().replace(container, fragment).addToBackStack(null).commit()
        // Runs the commit, so the fragment's views exist before paper or its buttons are read.
        idle()
        return this
    }

    val paper get() = fragment.getPaperView()
    val layer get() = paper.mainSticker

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(tool: String) {
        // The tool name must be a key of getToolButtons, or !! throws.
        fragment.getToolButtons()[tool]!!.performClick()
        idle()
    }

    /** Picks colour item [position] (position 1 is the first palette colour). */
    fun pickColor(position: Int) {
        fragment.getColorRecycler().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    fun slide(seekBar: SeekBar, value: Int) {
        seekBar.progress = value
        // Setting progress alone does not mark the change as coming from the user, so the listener
        // is called again with fromUser true. No idle follows.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, value, true)
    }

    /** View coordinates of a point on the painting. */
    fun onView(x: Float, y: Float): FloatArray = floatArrayOf(x, y).also { layer.matrix.mapPoints(it) }

    fun touch(view: View, action: Int, x: Float, y: Float) {
        clock += 20
        // Down time and event time are both the current clock value; metaState 0.
        val event = MotionEvent.obtain(clock, clock, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    /** A finger drawn through the given painting points, lifted at the last. */
    fun stroke(vararg points: Pair<Float, Float>) {
        // All points are mapped first; the UP event repeats the last point.
        val view = points.map { onView(it.first, it.second) }
        touch(paper, MotionEvent.ACTION_DOWN, view[0][0], view[0][1])
        for (p in view.drop(1)) touch(paper, MotionEvent.ACTION_MOVE, p[0], p[1])
        touch(paper, MotionEvent.ACTION_UP, view.last()[0], view.last()[1])
        clock += 1000
    }

    fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        clock += 1000
    }

    /** Two fingers on the paper, spread from [from] to [to] apart about the middle of the view, then lifted. */
    fun pinch(from: Float, to: Float) {
        val cx = paper.width / 2f
        val cy = paper.height / 2f
        // Sends one event for all active fingers. The pointer ids are the indices, so id 0 stays
        // the first finger throughout.
        fun send(action: Int, span: Float, count: Int) {
            clock += 20
            val props = Array(count) { MotionEvent.PointerProperties().also { p -> p.id = it } }
            // Fingers sit at cx - span/2 and cx + span/2, so their distance equals span. With cx
            // 160 and span 100, they are at 110 and 210.
            val coords = Array(count) { MotionEvent.PointerCoords().also { c -> c.x = cx + (it - 0.5f) * span; c.y = cy } }
            val event = MotionEvent.obtain(clock, clock, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            paper.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, from, 1)
        // The pointer index 1 in the action bits marks the second finger going down.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2)
        // One halfway step before the final spread, so the pinch is seen as a movement.
        send(MotionEvent.ACTION_MOVE, (from + to) / 2, 2)
        send(MotionEvent.ACTION_MOVE, to, 2)
        // The second finger lifts first; the final UP carries only the first finger.
        send(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2)
        send(MotionEvent.ACTION_UP, to, 1)
        idle()
    }

    /**
     * Reads the layer's own bitmap in painting pixels, not view coordinates; !! fails if no
     * display bitmap exists.
     */
    fun pixel(x: Int, y: Int): Int = layer.displayBitmap!!.getPixel(x, y)

    companion object {
        // A colour counts as red when it is not fully transparent and red exceeds both green and
        // blue by more than 60. Blue is only checked against red.
        fun isRed(c: Int) = Color.alpha(c) > 0 && Color.red(c) > Color.green(c) + 60 && Color.red(c) > Color.blue(c) + 60
        fun isBlue(c: Int) = Color.alpha(c) > 0 && Color.blue(c) > Color.red(c) + 60
    }
}
