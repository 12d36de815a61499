/*
 * Tests the rate prompt on the Mine tab. Saved preferences say two saves and 240 of use time
 * before launch, so no prompt shows at first. One drawing is then saved from the create tab, which
 * brings the save count to 3. The prompt then shows on the Mine tab: three stars lead to feedback
 * and store rateStarCount 3. The prompt is shown again through getSdk, and four stars start the
 * store page for the app's package.
 */
package money

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.RatingBar
import app.tattoo.fragment.DrawingFragment
import analytics.RateConfig
import com.cyroren.tattoo.AppLauncher
import com.cyroren.tattoo.Shell
import com.cyroren.tattoo.core.App
import draw.DrawBoard
import editor.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.Ids

/** The rate prompt on the Mine tab and where the stars lead. */
@RunWith(RobolectricTestRunner::class)
class MoneyRateTest {
    /**
     * The latest dialog must be a framework AlertDialog showing "Rate us". The rating is set on
     * the first RatingBar found before the positive button is tapped.
     */
    private fun rate(stars: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Rate us" in Shell.texts())
        Shell.views().filterIsInstance<RatingBar>().first().rating = stars.toFloat()
        Shell.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    private fun mineTab(item: Int = Ids.navItem3) {
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = item
        AppLauncher.settle()
    }

    @Test
    fun aDrawingAsTheThirdSaveAfterFourMinutesPromptsOnMineAndStarsPickFeedbackOrStore() {
        // Two saves in four minutes of use before this start.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
        // commit writes synchronously, so the values are in place before Shell.launch starts the
        // app.
        prefs.edit().putInt("saveCount", 2).putInt("allTime", 240).commit()
        val a = Shell.launch()
        mineTab()
        assertFalse("Rate us" in Shell.texts())
        // A photo saved in the editor (AdjustFragment) asks for the prompt; the third save is a drawing.
        App.inst.storage.setRated(true)
        mineTab(Ids.navItem4)
        Shell.tap(Shell.view<View>(Ids.btn_create_tattoo))
        // Binds DrawBoard to the fragment tagged DrawingBoardFragment, which the create button has
        // just opened.
        val board = DrawBoard(a).also { it.fragment = a.supportFragmentManager.findFragmentByTag("DrawingBoardFragment") as DrawingFragment }
        board.click("pen_1")
        board.stroke(40f to 100f, 280f to 100f)
        board.fragment.getCommitButton().performClick()
        // The fragment leaves the back stack once the drawing is saved.
        waitUntil("the saved drawing") { a.supportFragmentManager.findFragmentByTag("DrawingBoardFragment") == null }
        assertEquals(3, RateConfig.saveCount)
        // From the first prompt on, the use time is the days-of-use count at that moment.
        assertEquals(RateConfig.launchCount, RateConfig.allTime)
        mineTab()
        rate(3)
        assertTrue("Feedback" in Shell.texts())
        assertEquals(3, prefs.getInt("rateStarCount", 0))
        assertEquals(3, RateConfig.rateDialogLimit)

        // show re-opens the prompt; !! throws if getSdk returns null.
        a.getSdk()!!.show()
        AppLauncher.settle()
        rate(4)
        // Four stars start an activity whose data is the market details uri for this package.
        val review = shadowOf(a).nextStartedActivity
        assertEquals("market://details?id=" + a.packageName, review.dataString)
    }
}
