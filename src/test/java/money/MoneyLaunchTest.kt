/*
 * Checks that the dialog titled "More apps" opens from the start page's btn_sd_card button and
 * again from the settings tab. Each dialog is dismissed before the next step.
 */
package money

import android.view.View
import com.cyroren.tattoo.AppLauncher
import com.cyroren.tattoo.Shell
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import res.Ids

/** The ad card on the start page and in settings. */
@RunWith(RobolectricTestRunner::class)
class MoneyLaunchTest {
    /**
     * Fails if the title is not among the visible texts, then dismisses the latest dialog, which
     * must exist.
     */
    private fun open(view: View, title: String) {
        Shell.tap(view)
        assertTrue(title, title in Shell.texts())
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun adCardOpensFromTheStartPageAndSettings() {
        Shell.launch()
        open(Shell.view(Ids.btn_sd_card), "More apps")
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem5
        AppLauncher.settle()
        // Takes the last view with that id in Shell.views order.
        open(Shell.views().last { it.id == Ids.button9 }, "More apps")
    }
}
