/*
 * Shows the home feed held by the activity-scoped MainViewModel in a vertical list through
 * HomeAdapter. All navigation is handed to GotoHelper, while tattoo and history taps open a single
 * TryTattooDialog that is built with the page.
 */
package com.cyroren.tattoo.ui.page

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.R
import com.cyroren.tattoo.adapter.HomeAdapter
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.processor.HomeProcessor
import com.cyroren.tattoo.ui.action.GotoHelper
import com.cyroren.tattoo.ui.dlg.TryTattooDialog

import io.reactivex.rxjava3.disposables.CompositeDisposable

import me.solvino.common.base.LifeFragmentCompat

@Deprecated(message = "临时废弃")
@SuppressLint("ViewConstructor")
class HomePage(context: Context, d: CompositeDisposable, processor: HomeProcessor) :
    RecyclerView(context) {

    private val dlg = TryTattooDialog(context)

    /**
     * This cast is valid only after the adapter is assigned in init, so it must not be used before
     * that point.
     */
    private val homeAdapter: HomeAdapter
        get() = adapter as HomeAdapter

    init {
        this.id = R.id.page_home
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val data: HomeWrapData =
            MainViewModel.createOrGet(LifeFragmentCompat.getLifeFragment(context).activity).data
        adapter = HomeAdapter(d, data)
        isFocusableInTouchMode = true
        isFocusable = true
        // A tattoo takes precedence over a history entry, and when both are null the click does
        // nothing.
        homeAdapter.setTattooOnClickListener { it: Tattoo?, it2: LikesOrHistory? ->
            if (it != null) {
                dlg.show(it)
            } else if (it2 != null) {
                dlg.show(it2)
            }
        }
        // Type 3 passes the index shifted by one, so index 0 becomes 1, and type 4 always passes
        // 0. Other types are ignored.
        homeAdapter.setGotoMore { t, i1, _ ->
            when (t) {
                2 -> GotoHelper.gotoHistoryFragment(context)
                3 -> GotoHelper.gotoMoreFragment(context, i1 + 1)
                4 -> GotoHelper.gotoMoreFragment(context, 0)
            }
        }
        // The arguments reach GotoHelper in reverse order: t1 goes first, then t.
        homeAdapter.setTopicOnClick { t, t1 ->
            GotoHelper.gotoTopicsFragment(context, t1, t)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

}
