/*
 * Robolectric tests that drive the home catalogue through its UI. Each test launches the app
 * through Shell, selects the navItem1 tab, and checks the pager, the topic list and the tattoo
 * grids against the data that HomeViewModel holds for the activity. AppLauncher.settle runs after
 * each step that starts loading or a transaction, so views and the database have caught up before
 * the asserts.
 */
package com.cyroren.tattoo

import android.Manifest
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HomePagerAdapter
import app.tattoo.fragment.TopicFragment
import app.ui.HomeTattooPager
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.view.CheckedView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import R.HomeViewModel
import res.Ids

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellCatalogueTest {

    private fun catalogue(): Pair<MainActivity, HomeTattooPager> {
        val activity = Shell.launch()
        // The catalogue is the tab with id navItem1; settle waits for it to load and lay out.
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem1
        AppLauncher.settle()
        return activity to Shell.view(Ids.homePager)
    }

    /** Shows the grid of the first category that holds a VIP tattoo. */
    private fun vipCategoryGrid(activity: MainActivity, pager: HomeTattooPager): Pair<Int, RecyclerView> {
        val data = HomeViewModel.getForActivity(activity).homeData
        // A tattoo whose type is not 0 counts as VIP. If no category holds one, indexOfFirst gives
        // -1, the pager goes to page 0, and later lookups by index fail.
        val index = data.categories.indexOfFirst { c -> c.tattoos.any { it.type != 0 } }
        // The adapter has one page more than there are categories, so category i sits on page i +
        // 1; for example, category 2 is on page 3.
        pager.currentItem = index + 1
        AppLauncher.settle()
        // primaryItem is the grid on the page now shown. Only its laid-out cards are children, so
        // the loops check the cards on screen, not every tattoo.
        return index to (pager.adapter as HomePagerAdapter).primaryItem!!
    }

    @Test
    fun topicBannersAndOneGridPerCategoryWithVipBadges() {
        val (activity, pager) = catalogue()
        val data = HomeViewModel.getForActivity(activity).homeData
        assertEquals(data.categories.size + 1, pager.adapter!!.count)
        assertEquals(data.topics.size, Shell.view<RecyclerView>(Ids.topicList).adapter!!.itemCount)
        val (index, grid) = vipCategoryGrid(activity, pager)
        val tattoos = data.categories[index].tattoos
        assertEquals(tattoos.size, grid.adapter!!.itemCount)
        for (i in 0 until grid.childCount) {
            val card = grid.getChildAt(i)
            // getChildAdapterPosition maps a card back to its tattoo, because a child's index and
            // its adapter position need not match.
            val tattoo = tattoos[grid.getChildAdapterPosition(card)]
            assertEquals(tattoo.type != 0, card.findViewById<View>(R.id.h1).visibility == View.VISIBLE)
            assertTrue(card.findViewById<ImageView>(R.id.s0).drawable != null)
        }
    }

    @Test
    fun topicBannerOpensTheTopicAndBackReturns() {
        val (activity, _) = catalogue()
        val topic = HomeViewModel.getForActivity(activity).homeData.topics[0]
        Shell.tap(Shell.view<RecyclerView>(Ids.topicList).getChildAt(0))
        // If no fragment has this tag, the cast throws instead of failing an assertion.
        val fragment = activity.supportFragmentManager.findFragmentByTag("TopicFragment") as TopicFragment
        assertEquals(topic.tattoos.size, fragment.topicRecycler.adapter!!.itemCount)
        assertTrue(topic.subTitle in Shell.texts())
        // Back pops the transaction that opened the topic, so the tag is gone and the home screen
        // shows again.
        activity.onBackPressed()
        AppLauncher.settle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("TopicFragment"))
        assertTrue(Shell.home(activity).isVisible)
    }

    @Test
    fun previewLikesUnlikesAndUsesATattoo() {
        val (activity, pager) = catalogue()
        val (index, grid) = vipCategoryGrid(activity, pager)
        val tattoos = HomeViewModel.getForActivity(activity).homeData.categories[index].tattoos
        // Only type 0 cards qualify, the non-VIP ones by this test's rule; first() throws if none
        // of the cards on screen is one.
        val card = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { tattoos[grid.getChildAdapterPosition(it)].type == 0 }
        val tattoo = tattoos[grid.getChildAdapterPosition(card)]
        // Each call reads the liked photo ids from the database again, so each check sees the
        // latest write.
        fun likes(): List<Int> = Shell.db { Database.getInst().likesOrHistoryDao().findLikesList().map { it.photoId } }
        Shell.tap(card.findViewById<View>(R.id.s0))
        Shell.tap(Shell.view<CheckedView>(Ids.btnLike))
        assertTrue(tattoo.id in likes())
        Shell.tap("Close")
        // Reopening the preview checks that the like is still shown after the preview was closed.
        Shell.tap(card.findViewById<View>(R.id.s0))
        assertTrue(Shell.view<CheckedView>(Ids.btnLike).isChecked())
        Shell.tap(Shell.view<CheckedView>(Ids.btnLike))
        assertFalse(tattoo.id in likes())
        // The camera permission is granted first, so a permission check in the use step passes
        // under Robolectric.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        Shell.tap("Use this tattoo")
        // Using a tattoo must add it to the history in both the database and the view model's
        // data.
        assertTrue(Shell.db { Database.getInst().likesOrHistoryDao().findHistoryList() }.any { it.photoId == tattoo.id })
        assertTrue(HomeViewModel.getForActivity(activity).homeData.history.any { it.photoId == tattoo.id })
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // The first item of the latest dialog was clicked just above; settle lets the resulting
        // fragment transaction run before the tag is looked up.
        AppLauncher.settle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AdjustFragment"))
    }
}
