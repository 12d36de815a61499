/*
 * Launches the app and checks the home screen's bottom navigation. It checks the start page first,
 * then each tab in turn, using the tag of the single page in the main frame and the collapsing
 * toolbar title. Finally it checks that picking the tab already shown keeps the same page view.
 */
package com.cyroren.tattoo

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.Ids

@RunWith(RobolectricTestRunner::class)
class ShellHomeTest {

    @Test
    fun startPageFirstThenEachTabShowsItsPageAndTitle() {
        val home = Shell.home(Shell.launch())
        val frame = home.getMainAreaFrame()
        val title = Shell.view<CollapsingToolbarLayout>(Ids.collapsing_toolbar)
        assertEquals(4, frame.getChildAt(0).tag)
        assertEquals("Home", title.title)
        val nav = Shell.view<BottomNavigationView>(Ids.bottom_navigation)
        // The list ends on navItem4, so the loop leaves the start page showing for the checks that
        // follow it.
        for ((item, page, text) in listOf(
            Triple(Ids.navItem1, 1, "More"), Triple(Ids.navItem2, 2, "DIY"),
            Triple(Ids.navItem3, 3, "Mine"), Triple(Ids.navItem5, 5, "Settings"), Triple(Ids.navItem4, 4, "Home")
        )) {
            nav.selectedItemId = item
            AppLauncher.settle()
            assertEquals(1, frame.childCount)
            assertEquals(page, frame.getChildAt(0).tag)
            assertEquals(text, title.title)
        }
        val shown = frame.getChildAt(0)
        assertTrue(home.onNavigationItemSelected(nav.menu.findItem(Ids.navItem4)))
        AppLauncher.settle()
        assertEquals(1, frame.childCount)
        assertSame(shown, frame.getChildAt(0))
    }
}
