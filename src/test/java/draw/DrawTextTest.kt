/*
 * Walks one text sticker on the drawing board through its life. The text tool adds it, the input
 * dialog changes its text, and font and colour restyle it. It is then dragged, scaled with one
 * corner handle, flipped with another and removed with a third. Touches go to the board's
 * textSticker view in view coordinates taken from the sticker's mapped centre and corners. These
 * are read again before each step, because moving and scaling change them.
 */
package draw

import android.graphics.Matrix
import android.widget.EditText
import app.tattoo.dialog.TattooInputDialog
import draw.DrawBoard.Companion.isRed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import res.Ids
import sticker.TextSticker

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawTextTest {

    @Test
    fun textStickerIsAddedEditedStyledMovedScaledFlippedAndDeleted() {
        val board = DrawBoard().open()
        board.click("text")
        val stickers = board.paper.textSticker
        // The text tool adds exactly one sticker, holding the default text.
        assertEquals(1, stickers.textCount())
        val sticker = stickers.currentSticker as TextSticker
        assertEquals("Click to edit.", sticker.text)

        // The first tap makes it current, the second opens the input dialog.
        val center = sticker.mappedCenter
        board.tap(stickers, center.x, center.y)
        board.tap(stickers, center.x, center.y)
        val dialog = ShadowDialog.getLatestDialog() as TattooInputDialog
        dialog.findViewById<EditText>(Ids.inputEdit)!!.setText("Rose")
        dialog.findViewById<android.view.View>(Ids.confirmButton)!!.performClick()
        board.idle()
        assertEquals("Rose", sticker.text)
        assertFalse(dialog.isShowing)

        board.fragment.getFontsRecycler().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Font item 2 becomes the sticker's selectedIndex.
        assertEquals(2, sticker.config.selectedIndex)
        board.pickColor(4)
        val picture = board.paper.bitmap
        // Glyphs are thin, so the whole picture is searched (every column, every second row) for
        // any red pixel instead of one fixed point.
        assertTrue((0 until picture.width).any { x -> (0 until picture.height step 2).any { y -> isRed(picture.getPixel(x, y)) } })

        val start = sticker.mappedCenter
        board.touch(stickers, android.view.MotionEvent.ACTION_DOWN, start.x, start.y)
        board.touch(stickers, android.view.MotionEvent.ACTION_MOVE, start.x + 30, start.y + 20)
        board.touch(stickers, android.view.MotionEvent.ACTION_UP, start.x + 30, start.y + 20)
        // A drag from the centre by (30,20) moves the centre by the same offset, within 0.5 px.
        assertEquals(start.x + 30, sticker.mappedCenter.x, 0.5f)
        assertEquals(start.y + 20, sticker.mappedCenter.y, 0.5f)

        // Icons: 2 (scale) on the bottom right corner, 3 (flip) top right, 1 (delete) top left.
        val corners = sticker.mappedCorners
        val moved = sticker.mappedCenter
        board.touch(stickers, android.view.MotionEvent.ACTION_DOWN, corners[4], corners[5])
        // Drags the corner at corners[4..5] to 2*corner - centre, doubling its distance from the
        // centre, so the scale becomes 2. With centre (100,100) and corner (150,130), the finger
        // ends at (200,160).
        board.touch(stickers, android.view.MotionEvent.ACTION_MOVE, 2 * corners[4] - moved.x, 2 * corners[5] - moved.y)
        board.touch(stickers, android.view.MotionEvent.ACTION_UP, 2 * corners[4] - moved.x, 2 * corners[5] - moved.y)
        assertEquals(2f, sticker.currentScale, 0.05f)

        val flip = sticker.mappedCorners
        board.tap(stickers, flip[2], flip[3])
        val values = FloatArray(9).also { sticker.matrix.getValues(it) }
        // A negative horizontal scale means the sticker is mirrored.
        assertTrue(values[Matrix.MSCALE_X] < 0)

        val delete = sticker.mappedCorners
        board.tap(stickers, delete[0], delete[1])
        assertEquals(0, stickers.textCount())
        // Once the last text is deleted, the text tool button is no longer checked.
        assertFalse(board.fragment.getToolButtons()["text"]!!.isChecked())
    }
}
