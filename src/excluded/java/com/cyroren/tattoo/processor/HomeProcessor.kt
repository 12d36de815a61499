/*
 * Swaps the single page shown in the main frame of the home view. switchPage saves the outgoing
 * page's view hierarchy state by view id, builds or reuses the new page and adds it. It then fades
 * the old page out and the new one in, and isSwitchCompletion blocks further switches until the
 * fade finishes. The gotoXxx methods change the selected bottom-nav item and leave the switch to
 * whatever reacts to that selection. run invokes the refresh hook for the current page, which
 * switchPage sets only for the More page.
 */
package com.cyroren.tattoo.processor

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyroren.tattoo.R
import com.cyroren.tattoo.contract.HomeContract
import com.cyroren.tattoo.core.RxProcessorLite
import com.cyroren.tattoo.ui.fragment.HomeFragment
import com.cyroren.tattoo.ui.page.AppBarHook
import com.cyroren.tattoo.ui.page.DiyPage
import com.cyroren.tattoo.ui.page.MinePage
import com.cyroren.tattoo.ui.page.MorePage
import com.cyroren.tattoo.utils.ViewAnimLiteUtils
import me.solvino.common.base.AndroidScheduler

@SuppressLint("InflateParams")
class HomeProcessor : RxProcessorLite<HomeContract.View, HomeFragment>(),
    Runnable {

    /**
     * Cleared at the start of every switch and set only when a More page is built, so run does
     * nothing on other pages.
     */
    private var notifyUpdateUI: (() -> Unit)? = null

    companion object {
        @Deprecated("暂时废弃")
        const val PAGE_HOME = 0 // 0x00 暂时废弃
        const val PAGE_MORE = 1
        const val PAGE_DIY = 2
        const val PAGE_MINE = 3
        const val PAGE_START = 4
        const val PAGE_SETTINGS = 5
    }

    /**
     * False from the start of a switch until the fade-in callback, or until the end of switchPage
     * when there is no old page. While it is false, switchPage returns false at once.
     */
    @Volatile
    var isSwitchCompletion: Boolean = true
    var curPage: Int = PAGE_START
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    private inner class StartPageFactory : () -> View {
        override fun invoke(): View = LayoutInflater.from(mContext.context!!).inflate(
            R.layout.page_start, null, false
        )
    }

    /**
     * Inflated on first use and then reused, so the start page keeps its views across switches.
     * NONE mode does no locking, so it must be read from one thread.
     */
    private val startPage: View by lazy(LazyThreadSafetyMode.NONE, StartPageFactory())

    private fun animPage(
        dest: View,
        oldView: View,
        isForward: Boolean
    ) {
        // The new page is already in the frame, so it stays hidden until the second fade runs.
        dest.visibility = View.GONE
        // anim old page out
        ViewAnimLiteUtils.alphaAnim(
            oldView, 3, 135
        ) {
            // Removal and the fade-in are posted to the main looper, so the frame is changed on
            // the UI thread whatever thread runs the callback.
            uiHandler.post {
                // anim new page in
                mView.mainFrame.removeView(oldView)
                ViewAnimLiteUtils.alphaAnim(
                    dest, 1, 135
                ) {
                    isSwitchCompletion = true
                }

            }
        }
    }

    @Deprecated("暂时放弃此方案")
    private fun animPage2(
        dest: View, oldView: View, isForward: Boolean
    ) {
        // Slides both pages in the direction given by isForward. The old view is removed on the
        // main thread, either directly or through a post.
        if (isForward) {
            ViewAnimLiteUtils.ltrPopupAnim(dest, 1, 220, null)
            ViewAnimLiteUtils.ltrPopupAnim(
                oldView, 3, 220
            ) {
                AndroidScheduler.let { scheduler ->
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        mView.mainFrame.removeView(oldView)
                        isSwitchCompletion = true
                    } else {
                        scheduler.mainHandler.post {
                            mView.mainFrame.removeView(oldView)
                            isSwitchCompletion = true
                        }
                    }
                }
            }
        } else {
            ViewAnimLiteUtils.rtlPopupAnim(dest, 1, 220, null)
            ViewAnimLiteUtils.rtlPopupAnim(
                oldView, 3, 220
            ) {
                AndroidScheduler.let { scheduler ->
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        mView.mainFrame.removeView(oldView)
                        isSwitchCompletion = true
                    } else {
                        scheduler.mainHandler.post {
                            mView.mainFrame.removeView(oldView)
                            isSwitchCompletion = true
                        }
                    }
                }
            }
        }

    }


    /**
     * 初始主页
     */
    fun gotoHomePage() {
        mView.bottomNav.selectedItemId = R.id.nav_home
    }


    fun gotoMorePage() {
        mView.bottomNav.selectedItemId = R.id.nav_more
    }

    /**
     * 跳转到更多页面的指定子页
     */
    fun gotoMorePage(pageIndex: Int) {
        // After selecting the nav item, looks through the frame's children for a MorePage and
        // passes it the sub-page index. If none is present, the index is dropped.
        mView.bottomNav.selectedItemId = R.id.nav_more
        val mainFrame = mView.mainFrame
        for (index in 0 until mainFrame.childCount) {
            val child = mainFrame.getChildAt(index)
            if (child is MorePage) {
                child.gotoPage(pageIndex)
                break
            }
        }
    }

    override fun run() {
        notifyUpdateUI?.invoke()
    }

    fun switchPage(pageCode: Int): Boolean {
        if (!isSwitchCompletion) {
            return false
        }
        val mainFrame = mView.mainFrame
        val context = mContext.context
        val states = mView.viewState
        var oldView: View? = null
        val childCount = mainFrame.childCount
        if (childCount > 0) {
            val child = mainFrame.getChildAt(0)
            oldView = child
            // Tags hold page codes, so reselecting the current page changes nothing and still
            // reports success.
            if (child.tag == pageCode) {
                // 不处理 切换同页面
                return true
            } else if (child.id != R.id.page_home) {
                // 保存状态
                val state = SparseArray<Parcelable>()
                child.saveHierarchyState(state)
                // State is keyed by view id, and only the More branch reads it back. A new More
                // page whose id matches gets its saved state restored.
                states[child.id] = state
            }
        }
        // More than one child means views were left behind. All of them are cleared, and the new
        // page is added with no animation.
        if (childCount > 1) {
            // 出错 清空所有View
            mainFrame.removeAllViews()
            oldView = null
        }
        isSwitchCompletion = false
        notifyUpdateUI = null

        val view: View =
            when (pageCode) {
                PAGE_MORE -> {
                    MorePage(context!!, disposable).also {
                        it.tag = PAGE_MORE
                        it.addTabLayoutToAppBar(mView.appLayout, mView.toolbar)
                        mView.setTitle(mView.mainView.context.getString(R.string.more))
                        // 重新恢复状态
                        val stateTemp = states[it.id]
                        stateTemp?.let { state -> it.restoreHierarchyState(state) }
                        notifyUpdateUI = MorePageNotifier(it)
                    }
                }
                PAGE_DIY -> {
                    DiyPage(context!!).also {
                        it.tag = PAGE_DIY
                        mView.setTitle(mView.mainView.context.getString(R.string.diy))
                    }
                }
                PAGE_MINE -> {
                    MinePage(context!!, this).also {
                        it.tag = PAGE_MINE
                        it.addTabLayoutToAppBar(mView.appLayout, mView.toolbar)
                        mView.setTitle(mView.mainView.context.getString(R.string.mine))
                    }
                }
                PAGE_START -> {
                    mView.setTitle(mView.mainView.context.getString(R.string.home))
                    // The start page is the cached lazy view, while the other pages are built
                    // fresh on every switch. The cached view may still have a parent, so it is
                    // detached before addView.
                    startPage.also { it.tag = PAGE_START }
                }
                PAGE_SETTINGS -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.page_settings, mainFrame, false).also {
                            it.tag = PAGE_SETTINGS
                            mView.setTitle(mView.mainView.context.getString(R.string.settings))
                        }
                }
                else -> {
                    // Unknown codes, including the deprecated PAGE_HOME (0), throw.
                    throw IllegalArgumentException("page type error!Page Code:$pageCode")
                }
            }
        // 添加新页面
        view.parent?.let {
            (it as? ViewGroup)?.removeView(view)
        }
        // isForward is true when moving from a higher code to a lower one, for example MINE (3) to
        // MORE (1).
        val oldCode = curPage
        this.curPage = pageCode
        mainFrame.addView(view)

        // With no old page, on first load or after clearing, the switch completes at once.
        if (oldView != null) {
            (oldView as? AppBarHook)?.removeTabLayoutFromAppBar()
            animPage(view, oldView, oldCode > this.curPage) // 如果为高层级向低层级切换则为Forward，否则为backForward
        } else {
            isSwitchCompletion = true // 首次加载不需要动画
        }
        return true
    }
}
