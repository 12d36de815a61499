/*
 * Runs the whole app through Shell and AppLauncher to check that drawings from the board become
 * saved custom tattoos. A saved tattoo is a row plus data and preview files. The tests also cover
 * editing a saved tattoo, the save-or-discard prompt on back, using a drawing on a photo, and the
 * free-create counter with its rewarded video. The tests use a fixed 360x640 dp xhdpi screen and
 * native graphics. Helpers find the board by fragment tag, so a null board means it closed or
 * never opened.
 */
package draw

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.tattoo.fragment.DrawingFragment
import app.tattoo.fragment.TattooEditorFragment
import com.cyroren.tattoo.AppLauncher
import com.cyroren.tattoo.Shell
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.dlg.CreateTattooDialog
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import com.cyroren.tattoo.utils.customTattooData
import com.cyroren.tattoo.utils.customTattooPreview
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx_java.Ads
import editor.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import res.Ids
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DrawSaveTest {

    private fun board(activity: MainActivity): DrawBoard? {
        // Returns null when no fragment has the tag or it is not a DrawingFragment.
        val fragment = activity.supportFragmentManager.findFragmentByTag("DrawingBoardFragment") as? DrawingFragment ?: return null
        // Wraps the board the app opened instead of calling open, so the test drives the real one.
        return DrawBoard(activity).also { it.fragment = fragment }
    }

    private fun create(activity: MainActivity): DrawBoard? {
        // Selects the navItem4 tab and taps the create button. The result is null when the board
        // does not open, as in the reward test.
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem4
        AppLauncher.settle()
        Shell.tap(Shell.view<View>(Ids.btn_create_tattoo))
        return board(activity)
    }

    /**
     * Newest timestamp first, so first() is the most recently saved row.
     */
    private fun rows(): List<UserTattoo> = Shell.db { Database.getInst().userTattooDao().all("at", "DESC") }

    private fun saveAndWait(activity: MainActivity, board: DrawBoard) {
        board.fragment.getCommitButton().performClick()
        // Waits at most 50 settle rounds for the board to close after commit. If it stays open,
        // the loop ends without failing and later asserts catch it.
        for (i in 0 until 50) {
            if (board(activity) == null) return
            AppLauncher.settle()
        }
    }

    /** Opens the options of the tattoo saved after [before] others on the DIY tab. */
    private fun openOnDiyTab(before: Int) {
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem2
        AppLauncher.settle()
        val list = Shell.view<RecyclerView>(Ids.userTattooList)
        // The list shows newest first, so the tattoo saved after `before` others is at itemCount -
        // before - 1. With 3 items and before = 1, that is position 1.
        val cell = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - before - 1)!!.itemView
        // Taps the first ImageView whose parent or grandparent is that cell; && binds tighter than
        // ||, so both branches require an ImageView.
        Shell.tap(Shell.views().first { it is android.widget.ImageView && it.parent === cell || it.parent?.parent === cell && it is android.widget.ImageView })
    }

    @Test
    fun drawnTattooUsedFromTheDiyTabIsPlacedOnThePickedPhoto() {
        val activity = Shell.launch()
        val board = create(activity)!!
        board.click("pen_1")
        board.stroke(40f to 100f, 160f to 100f, 280f to 100f)
        saveAndWait(activity, board)
        openOnDiyTab(0)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        Shell.tap(Shell.view<View>(Ids.useButton))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        AppLauncher.settle()
        val editor = activity.supportFragmentManager.findFragmentByTag("AdjustFragment") as TattooEditorFragment
        waitUntil("the drawn tattoo on the photo") { editor.sticker.stickerCount == 1 }
        val sticker = editor.sticker.currentSticker as BitmapSticker
        // The placed sticker points at the preview file of the newest row.
        assertEquals(File(rows().first().dir).customTattooPreview().absolutePath, sticker.path)
    }

    @Test
    fun newTattooIsSavedWithARowThenEditedOverAndBackAsksSaveOrDiscard() {
        val activity = Shell.launch()
        val before = rows().size
        val board = create(activity)!!
        board.click("pen_1")
        board.stroke(40f to 100f, 160f to 100f, 280f to 100f)
        saveAndWait(activity, board)
        assertNull(board(activity))
        assertEquals(before + 1, rows().size)
        val row = rows().first()
        val dir = File(row.dir)
        // The tattoo folder sits in a folder named CustomTattoo and holds both the data and the
        // preview file.
        assertTrue(dir.parentFile!!.name == "CustomTattoo" && dir.customTattooData().exists() && dir.customTattooPreview().exists())

        // The DIY tab lists it; its edit action reopens the picture on the board.
        openOnDiyTab(before)
        Shell.tap(Shell.view<View>(Ids.editButton))
        val again = board(activity)!!
        // The reopened board shows the first stroke at (160,100), so the saved picture was loaded.
        assertTrue(Color.alpha(again.pixel(160, 100)) > 0)
        again.click("pen_1")
        again.stroke(40f to 200f, 160f to 200f, 280f to 200f)
        saveAndWait(activity, again)
        // Same count and same newest name: saving an edit overwrote the existing tattoo instead of
        // adding one.
        assertEquals(before + 1, rows().size)
        assertEquals(row.name, rows().first().name)
        val saved = dir.customTattooData().readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The saved bitmap can differ in size from the layer. A saved width of 640 over a layer
        // width of 320 gives scale 2, so (160,200) becomes (320,400).
        val scale = saved.width / again.layer.width.toFloat()
        assertTrue(Color.alpha(saved.getPixel((160 * scale).toInt(), (200 * scale).toInt())) > 0)

        // Back on a drawn board asks to save or discard; discarding leaves without a new row.
        val third = create(activity)!!
        third.click("pen_1")
        third.stroke(40f to 100f, 280f to 100f)
        activity.onBackPressed()
        third.idle()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // first throws if the save-drawing message is not among the texts on screen.
        assertEquals(activity.getString(res.CategoryKeys.saveDrawingMessage), Shell.texts().first { it == activity.getString(res.CategoryKeys.saveDrawingMessage) })
        // The negative button discards; the board closes and no row is added.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppLauncher.settle()
        assertNull(board(activity))
        assertEquals(before + 1, rows().size)
    }

    @Test
    fun freeCreatesCountDownAndTheRewardedVideoGivesThemBack() {
        val activity = Shell.launch()
        // ccc is set to 1 so exactly one create is left; after the save it reads 0.
        App.inst.storage.ccc = 1
        val board = create(activity)!!
        board.click("pen_1")
        board.stroke(40f to 100f, 280f to 100f)
        saveAndWait(activity, board)
        assertEquals(0, App.inst.storage.ccc)

        // With 0 left, the board does not open and a CreateTattooDialog is shown instead.
        assertNull(create(activity))
        val reward = ShadowDialog.getLatestDialog() as CreateTattooDialog
        assertTrue(reward.isShowing)
        val end = System.currentTimeMillis() + 10_000
        // Settles for up to 10 s until a video ad is available, without failing on timeout.
        while (!Ads.hasAd(AdType.VIDEO) && System.currentTimeMillis() < end) AppLauncher.settle()
        AppLauncher.settle()
        Shell.tap(reward.findViewById<View>(com.cyroren.tattoo.R.id.unlock_btn)!!)
        // Unlocking sets ccc to 3 and opens the board.
        assertEquals(3, App.inst.storage.ccc)
        assertTrue(board(activity) != null)
    }
}
