/*
 * Shows the creation grid from CreateRecyclerAdapter as a page and routes its clicks. A create
 * click either shows CreateTattooDialog or opens a fresh DrawingBoardFragment, and a custom-tattoo
 * click opens a lazily built dialog whose delete removes that item from the adapter. The adapter
 * shares this page's CompositeDisposable, which is cleared on detach. Both AppBarHook methods do
 * nothing, so this page never changes the app bar.
 */
package com.cyroren.tattoo.ui.page

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.R
import com.cyroren.tattoo.adapter.CreateRecyclerAdapter
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.ui.dlg.CreateTattooDialog
import com.cyroren.tattoo.ui.dlg.CustomTattooDialog
import com.cyroren.tattoo.ui.fragment.DrawingBoardFragment
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.google.android.material.appbar.AppBarLayout

import io.reactivex.rxjava3.disposables.CompositeDisposable

import me.solvino.colorpicker.dp2px
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils

class DiyPage @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SelfAdaptionRecyclerView(context, attrs, defStyleAttr), AppBarHook {

    private val disposables = CompositeDisposable()
    private val margin = DensityUtils.dip2px(8F)

    private val mAdapter = CreateRecyclerAdapter(disposables)

    /**
     * Built only on the first custom-tattoo click, which comes from the UI thread, so no locking
     * is used.
     */
    private val dlg: CustomTattooDialog by lazy(mode = LazyThreadSafetyMode.NONE) {
        CustomTattooDialog(context).apply {
            setDeleteListener {
                // The whole list is refreshed, but only when remove reports that something was
                // actually removed.
                if (mAdapter.remove(it)) mAdapter.notifyDataSetChanged()
            }
        }
    }

    init {
        id = R.id.page_diy
        setEnableAppBarLayoutFix(true)
        adapter = mAdapter
        setPadding(margin, 0, margin, 0)
        mAdapter.setCreateTattooListener {
            // Creating is blocked only when no create count is left and the user is not VIP;
            // either one alone lets the drawing board open.
            if (App.inst.parameter.createCount <= 0 && !App.inst.parameter.vip) {
                CreateTattooDialog(context).show()
            } else {
                // The host activity is looked up through the life fragment bound to this view's
                // context.
                val activity: FragmentActivity = LifeFragmentCompat.getLifeFragment(context).activity
                // The drawing board replaces the main root content and goes on the back stack, so
                // Back returns to this page.
                activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
                    .replace(R.id.mainRootView, DrawingBoardFragment.newInstance(null), "DrawingBoardFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
        // Extra spacing above the first row and below the last row
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            // This margin shadows the outer 8dp margin and is 4dp, so the first row gets 8dp on
            // top and the last row gets 4dp below.
            private val margin = dp2px(App.inst, 4f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                // Positions below grid make up the first row and take only the top offset, so a
                // list that fits in one row gets no bottom margin.
                if (itemPosition < grid) {
                    outRect.top = margin * 2
                    return
                }
                val adapter = parent.adapter!!
                val itemCount = adapter.itemCount
                val remainder = itemCount % grid
                // This finds where the last row starts: with 10 items and grid 3 the remainder is
                // 1, so only position 9 qualifies, and with 9 items the remainder is 0, so
                // positions 6 to 8 do.
                if (itemPosition >= itemCount - if (remainder == 0) grid else remainder) {
                    outRect.bottom = margin
                }
            }
        })
        mAdapter.setCustomTattooClickListener {
            dlg.show(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the adapter's pending work but keeps the composite usable if the page is
        // attached again.
        disposables.clear()
    }

    override fun addTabLayoutToAppBar(bar: AppBarLayout, toolbar: Toolbar) {
    }

    override fun removeTabLayoutFromAppBar() {
    }

}
