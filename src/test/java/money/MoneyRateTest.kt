package money

import android.app.AlertDialog
import android.content.Context
import android.widget.RatingBar
import analytics.RateConfig
import com.cyroren.tattoo.AppLauncher
import com.cyroren.tattoo.Shell
import com.cyroren.tattoo.core.App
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

/** Issue 6, job 4: the rate prompt on the Mine tab and where the stars lead. */
@RunWith(RobolectricTestRunner::class)
class MoneyRateTest {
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
    fun thirdPhotoSaveAfterFourMinutesPromptsOnMineAndStarsPickFeedbackOrStore() {
        // A day and more since the last counted day of use: this start counts one more.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
        prefs.edit().putLong("firstLogOnDay", System.currentTimeMillis() - 90_000_000).putInt("allDay", 6).commit()
        val a = Shell.launch()
        assertEquals(7, RateConfig.launchCount)
        mineTab()
        assertFalse("Rate us" in Shell.texts())
        // What the editor's photo save does (AdjustFragment): the third save after 5 minutes of use.
        App.inst.storage.setRated(true)
        RateConfig.saveCount = 3
        RateConfig.checkRateDialog(a, System.currentTimeMillis() - 300_000, 0)
        mineTab(Ids.navItem4)
        mineTab()
        rate(3)
        assertTrue("Feedback" in Shell.texts())
        assertEquals(3, prefs.getInt("rateStarCount", 0))
        assertEquals(3, RateConfig.rateDialogLimit)

        a.getSdk()!!.show()
        AppLauncher.settle()
        rate(4)
        val review = shadowOf(a).nextStartedActivity
        assertEquals("market://details?id=" + a.packageName, review.dataString)
    }
}
