/*
 * Drives the drawing board through DrawBoard and checks painting at pixel level. It covers each
 * pen and the eraser, picking the last palette colour, the size and alpha sliders, bucket fill
 * with undo and redo, and two-finger zoom. Native graphics mode makes strokes rasterise, so
 * getPixel returns painted colours. Strokes are given in painting coordinates and pixels are read
 * from the layer bitmap, so both use the same coordinate space.
 */
package draw

import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import draw.DrawBoard.Companion.isBlue
import draw.DrawBoard.Companion.isRed
import org.junit.Assert.assertEquals
import palette.ColorConstants
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawPaintingTest {

    @Test
    fun eachPenPaintsUnderItsStrokeInTheChosenColourAndTheEraserClears() {
        val board = DrawBoard().open()
        // Colour item 4 is one that the isRed checks below accept.
        board.pickColor(4)
        for ((i, pen) in listOf("pen_1", "pen_2", "pen_3", "pen_4", "pen_5").withIndex()) {
            board.click(pen)
            board.slide(board.fragment.getSizeSeekBar(), 4)
            board.slide(board.fragment.getAlphaSeekBar(), 100)
            // Each pen gets its own row 50 px apart: y = 40, 90, 140, 190, 240.
            val y = 40f + 50 * i
            board.stroke(40f to y, 100f to y, 160f to y, 220f to y, 280f to y)
            assertTrue(pen, isRed(board.pixel(160, y.toInt())))
            // 24 px below the line must stay empty, so a size-4 stroke stays thin and the rows
            // never touch.
            assertEquals(pen, 0, Color.alpha(board.pixel(160, y.toInt() + 24)))
        }
        board.click("eraser")
        // The eraser crosses the first row (y 40), drawn by pen_1.
        board.stroke(100f to 40f, 160f to 40f, 220f to 40f)
        assertEquals(0, Color.alpha(board.pixel(160, 40)))
    }

    @Test
    fun theLastPaletteColourCanBePickedAndPaints() {
        val board = DrawBoard().open()
        // Position 1 holds the first palette colour, so position colors.size holds the last one.
        val last = ColorConstants.colors.size
        val colors = board.fragment.getColorRecycler()
        colors.scrollToPosition(last)
        // After scrolling, the list is measured and laid out again so a view holder exists for the
        // last position; otherwise pickColor would get null.
        colors.measure(View.MeasureSpec.makeMeasureSpec(colors.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(colors.height, View.MeasureSpec.EXACTLY))
        colors.layout(colors.left, colors.top, colors.right, colors.bottom)
        board.pickColor(last)
        board.click("pen_1")
        board.slide(board.fragment.getSizeSeekBar(), 4)
        board.slide(board.fragment.getAlphaSeekBar(), 100)
        board.stroke(40f to 60f, 160f to 60f, 280f to 60f)
        val want = ColorConstants.colors.last()
        val got = board.pixel(160, 60)
        // Each channel may differ by at most 11 from the palette colour, leaving room for blending
        // at the stroke edge.
        for (channel in listOf(Color::red, Color::green, Color::blue)) assertTrue(abs(channel(want) - channel(got)) < 12)
    }

    @Test
    fun sizeAndAlphaShapeTheStroke() {
        val board = DrawBoard().open()
        board.click("pen_1")
        board.slide(board.fragment.getAlphaSeekBar(), 100)
        board.slide(board.fragment.getSizeSeekBar(), 16)
        board.stroke(40f to 60f, 160f to 60f, 280f to 60f)
        board.slide(board.fragment.getSizeSeekBar(), 100)
        board.stroke(40f to 160f, 160f to 160f, 280f to 160f)
        // Counts painted pixels in a 61-pixel vertical window at x 160 around each stroke: y 60
        // for size 16, y 160 for size 100.
        val thin = (30..90).count { Color.alpha(board.pixel(160, it)) > 0 }
        val thick = (130..190).count { Color.alpha(board.pixel(160, it)) > 0 }
        assertTrue("$thin < $thick", thin < thick)
        // Alpha of the full-opacity stroke, the baseline for the faint stroke drawn after alpha
        // drops to 20.
        val opaque = Color.alpha(board.pixel(160, 160))
        board.slide(board.fragment.getAlphaSeekBar(), 20)
        board.stroke(40f to 260f, 160f to 260f, 280f to 260f)
        assertTrue(Color.alpha(board.pixel(160, 260)) < opaque)
    }

    @Test
    fun bucketFillsTheClosedAreaOnlyAndUndoRedoStepThroughStrokes() {
        val board = DrawBoard().open()
        val undo = board.fragment.getUndoButton()
        val redo = board.fragment.getRedoButton()
        assertFalse(undo.isEnabled)
        assertFalse(redo.isEnabled)
        board.click("pen_1")
        board.slide(board.fragment.getSizeSeekBar(), 100)
        // A closed square from (60,60) to (260,260). The path runs past its start to (160,60), so
        // the outline has no gap for the fill to escape through.
        board.stroke(60f to 60f, 160f to 60f, 260f to 60f, 260f to 160f, 260f to 260f, 160f to 260f, 60f to 260f, 60f to 160f, 60f to 60f, 160f to 60f)
        assertTrue(undo.isEnabled)
        board.click("bucket")
        board.pickColor(8)
        // Taps the middle of the square, at painting point (160,160) mapped to view coordinates.
        board.tap(board.paper, board.onView(160f, 160f)[0], board.onView(160f, 160f)[1])
        assertTrue(isBlue(board.pixel(160, 160)))
        // Points outside the square stay transparent, so the fill stopped at the outline.
        assertEquals(0, Color.alpha(board.pixel(10, 10)))
        assertEquals(0, Color.alpha(board.pixel(300, 300)))

        board.click("pen_5")
        // History now holds three steps: outline, fill, and this pen_5 stroke at y 300.
        board.stroke(20f to 300f, 160f to 300f, 300f to 300f)
        // The first undo removes only the last stroke.
        undo.performClick()
        assertEquals(0, Color.alpha(board.pixel(160, 300)))
        assertTrue("the fill outlives undoing a later stroke", isBlue(board.pixel(160, 160)))
        assertTrue(redo.isEnabled)
        // The second undo removes the fill; redo restores it, and a second redo restores the
        // stroke and leaves nothing to redo.
        undo.performClick()
        assertEquals(0, Color.alpha(board.pixel(160, 160)))
        redo.performClick()
        assertTrue(isBlue(board.pixel(160, 160)))
        redo.performClick()
        assertFalse(redo.isEnabled)
        assertTrue(Color.alpha(board.pixel(160, 300)) > 0)
        // Three undos clear outline, fill and stroke. Undo is then disabled and (260,160), on the
        // square's right edge, is empty again.
        undo.performClick()
        undo.performClick()
        undo.performClick()
        assertFalse(undo.isEnabled)
        assertEquals(0, Color.alpha(board.pixel(260, 160)))
    }

    @Test
    fun twoFingersZoomThePaintingWithoutPaintingAndTooSmallSpringsBack() {
        val board = DrawBoard().open()
        // Reads the current horizontal scale from the layer matrix at each call.
        val scale = { FloatArray(9).also { board.layer.matrix.getValues(it) }[Matrix.MSCALE_X] }
        // The spread goes from 100 to 200 px, doubling the finger distance, so the scale becomes
        // 2.
        board.pinch(100f, 200f)
        assertEquals(2f, scale(), 0.05f)
        // Undo stays disabled, so the two-finger gesture added no stroke.
        assertFalse(board.fragment.getUndoButton().isEnabled)
        // The spread shrinks from 200 to 40, a factor of 0.2, which would put the scale below 1. A
        // second of looper time lets posted work bring it back to 1.
        board.pinch(200f, 40f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, scale(), 0.01f)
    }
}
