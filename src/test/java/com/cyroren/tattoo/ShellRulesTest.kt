/*
 * Checks two rules through the running app. The launch count grows once per day of use, not once
 * per start. A tattoo with a nonzero type opens a preview that offers the VIP unlock instead of
 * letting it be used.
 */
package com.cyroren.tattoo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.RateConfig
import app.adapter.HomePagerAdapter
import app.ui.HomeTattooPager
import com.cyroren.tattoo.utils.SharedPreferencesUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import R.HomeViewModel
import res.Ids

@RunWith(RobolectricTestRunner::class)
class ShellRulesTest {

    @Test
    fun launchCountCountsDaysOfUseNotStarts() {
        val first = Shell.launch()
        assertEquals(1, RateConfig.launchCount)
        Shell.launch()
        assertEquals(1, RateConfig.launchCount)
        // Going 25 hours back moves the stored first-use time more than a day into the past, so
        // the next launch counts as a new day.
        val dayAgo = System.currentTimeMillis() - 25 * 3600 * 1000L
        SharedPreferencesUtil.setSharePreferValue(first, "firstLogOnDay", dayAgo)
        Shell.launch()
        assertEquals(2, RateConfig.launchCount)
    }

    @Test
    fun aVipTattooIsLockedInThePreviewUnlessPaid() {
        val activity = Shell.launch()
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem1
        AppLauncher.settle()
        val pager = Shell.view<HomeTattooPager>(Ids.homePager)
        val categories = HomeViewModel.getForActivity(activity).homeData.categories
        val index = categories.indexOfFirst { c -> c.tattoos.any { it.type != 0 } }
        // The test expects the category at index to be on pager page index + 1, one page after its
        // place in the category list.
        pager.currentItem = index + 1
        AppLauncher.settle()
        val grid: RecyclerView = (pager.adapter as HomePagerAdapter).primaryItem!!
        val position = categories[index].tattoos.indexOfFirst { it.type != 0 }
        // Scrolling and settling makes the grid bind a view holder for that position before it is
        // looked up.
        grid.scrollToPosition(position)
        AppLauncher.settle()
        val vip = grid.findViewHolderForAdapterPosition(position)!!.itemView
        Shell.tap(vip.findViewById<View>(R.id.s0))
        assertTrue("Unlock with VIP" in Shell.texts())
        assertFalse("Use this tattoo" in Shell.texts())
    }
}
