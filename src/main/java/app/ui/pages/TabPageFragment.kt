/*
 * Swaps the single page shown in the host's main area frame, picking a page view by number 1 to 5.
 * The outgoing view's hierarchy state is saved into the host's saved-state map by view id, and the
 * home pager restores from it. The volatile ready flag blocks new switches from the moment a swap
 * starts until the last animation ends, so switchPage returns false during a transition. As a
 * Runnable it invokes whatever action the latest switch left in pendingAction, which only the home
 * page sets.
 */
package app.ui.pages

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.DisposableHolder
import app.tattoo.fragment.MainFragment
import app.ui.HomeTattooPager
import app.ui.PhotoTabView
import app.ui.RemovableView
import app.ui.UserTattooList
import app.anim.ViewAnimator
import contract.MainView
import res.CategoryKeys
import res.Ids
import res.Layouts

class TabPageFragment : DisposableHolder<MainView, MainFragment>(), Runnable {
    /**
     * Starts at 4, the quality page, and is compared with the next page number when a switch
     * replaces a shown view.
     */
    private var currentPage = 4
    @Volatile
    private var ready = true
    private val mainHandler = Handler(Looper.getMainLooper())

    // Inflated once, on first use
    private val qualityView: View by lazy(LazyThreadSafetyMode.NONE) {
        // Requires secondary to have a context on first use; inflated with no parent, the same
        // view is reused on every visit to page 4.
        LayoutInflater.from(secondary.context!!)
            .inflate(Layouts.qualityPage, null, false)
    }


    /**
     * Selects the home item of the bottom navigation.
     */
    fun selectHomeTab() {
        primary.getBottomNav().selectedItemId = Ids.navHome
    }

    /**
     * Cleared on every switch and set only for page 1, so run does nothing after switching to any
     * other page.
     */
    private var pendingAction: (() -> Unit)? = null
    override fun run() {
        pendingAction?.invoke()
    }

    fun switchPage(page: Int): Boolean {
        if (!ready) return false
        val container = primary.getMainAreaFrame()
        val context = secondary.context
        val keyedHierarchies = primary.getSavedState()
        val containerCount = container.childCount
        // The view currently shown, which becomes the animated outgoing page.
        var oldView = if (containerCount > 0) container.getChildAt(0) else null
        if (containerCount > 0) {
            val view = container.getChildAt(0)
            // A page whose tag matches is already shown, so the call succeeds without changing
            // anything.
            if (view.tag == page) {
                return true
            } else if (view.id != Ids.unsavedPage) {
                val container4Hierarchy = SparseArray<Parcelable>()
                view.saveHierarchyState(container4Hierarchy)
                keyedHierarchies[view.id] = container4Hierarchy
            }
        }
        // With more than one child present, all are removed and the new page is added without an
        // outgoing animation.
        if (containerCount > 1) {
            container.removeAllViews()
            oldView = null
        }
        // Set before the new view is built; it is set back only by the no-animation branch below
        // or by markTransitionDone.
        ready = false
        pendingAction = null
        val newView: View = when (page) {
            1 -> HomeTattooPager(context!!, disposables).also {
                it.tag = 1

                it.attachTo(primary.getHomeAppBar(), primary.getToolbar())

                val title = primary.getContentRoot().context.getString(CategoryKeys.homeTitle)
                primary.setTitle(title)
                // The home pager gets back the state saved when it was last swapped out under the
                // same id.
                val retrieveView = keyedHierarchies[it.id]
                if (retrieveView != null) {
                    it.restoreHierarchyState(retrieveView)
                }
                pendingAction = {
                    it.adapter?.notifyDataSetChanged()
                }
            }

            2 -> UserTattooList(context!!).also {
                // Provide a user list content view
                it.tag = 2
                val title = primary.getContentRoot().context.getString(CategoryKeys.userTitle)
                primary.setTitle(title)
            }

            3 -> PhotoTabView(context!!, this).also {
                it.tag = 3
                it.attachTo(primary.getHomeAppBar(), primary.getToolbar())
                val title = primary.getContentRoot().context.getString(CategoryKeys.albumTitle)
                primary.setTitle(title)
            }

            4 -> {
                val title = primary.getContentRoot().context.getString(CategoryKeys.qualityTitle)
                primary.setTitle(title)
                qualityView.also { it.tag = 4 }
            }

            // Inflated afresh on every visit; the container supplies layout params but the view is
            // added later by addView.
            5 -> LayoutInflater.from(context)
                .inflate(Layouts.artistsPage, container, false)
                .also {
                    it.tag = 5
                    val title = primary.getContentRoot().context.getString(CategoryKeys.artistsTitle)
                    primary.setTitle(title)
                }

            else -> throw IllegalArgumentException("page type error!Page Code:$page")
        }
        // A reused view may still be attached to a parent
        (newView.parent as? ViewGroup)?.removeView(newView)
        val oldPage = currentPage
        currentPage = page
        container.addView(newView)
        if (oldView != null) {
            if (oldView is RemovableView) {
                oldView.removeFromLayout()
            }
            // Switching from page 4 to page 1 gives 4 > 1, so this is true.
            val left2Right = oldPage > currentPage
            animatePageSwap(newView, oldView, left2Right)
        } else {
            // No outgoing view means no animation, so switching is allowed again at once.
            ready = true
        }
        return true
    }

    fun getCurrentPage() = currentPage

    private fun animatePageSwap(
        newView: View,
        oldView: View,
        left2Right: Boolean
    ) {
        // The new page stays hidden while the old page animates for 135 ms; then removeOldPage
        // animates it in.
        newView.visibility = View.GONE
        val duration: Int = 135
        val leftValue: Short = 3
        ViewAnimator.animate(oldView, leftValue, duration) {
            postPageRemoval(newView, oldView, duration)
        }
    }

    private fun postPageRemoval(
        newView: View,
        oldView: View,
        duration: Int
    ) {
        // Removal is posted to the main looper so it runs after the animation's end callback
        // returns.
        mainHandler.post { removeOldPage(newView, oldView, duration) }
    }

    private fun removeOldPage(
        newView: View,
        oldView: View,
        duration: Int
    ) {
        primary.getMainAreaFrame()
            .removeView(oldView)
        val leftValue: Short = 1
        ViewAnimator.animate(newView, leftValue, duration) { markTransitionDone() }
    }

    private fun markTransitionDone() {
        ready = true // 动画结束才允许下一次切换
    }

}
