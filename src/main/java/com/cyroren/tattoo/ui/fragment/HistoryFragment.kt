/*
 * Shows the history list under a toolbar that is installed when the view is created and
 * uninstalled when it is destroyed. A HistoryRecyclerAdapter is attached, sharing a
 * CompositeDisposable that the fragment clears in onDestroy. An item decoration adds space above
 * the first grid row and below the last one. The action bar's up arrow is tinted black.
 */
package com.cyroren.tattoo.ui.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.R
import com.cyroren.tattoo.adapter.HistoryRecyclerAdapter
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.core.BaseLifeFragment
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView

import io.reactivex.rxjava3.disposables.CompositeDisposable

import me.solvino.common.function.DensityUtils

class HistoryFragment : BaseLifeFragment() {

    companion object {
        const val TAG = "HistoryFragment"
        fun newInstance() = HistoryFragment()
    }

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(R.layout.fragment_history, container, false)
        installToolbar(layout.findViewById<Toolbar>(R.id.toolbar), R.string.history)
        val recyclerView = layout.findViewById<SelfAdaptionRecyclerView>(R.id.recycler_view)
        recyclerView.adapter = HistoryRecyclerAdapter(recyclerView, d = disposables)
        // The decoration gives items in the first row a top offset of 1.5 margins and items in the
        // last row a bottom margin. The last row's size is itemCount mod grid, or the full grid
        // when that is zero. For example, with 10 items and grid 3 only position 9 gets the bottom
        // margin, while with 9 items positions 6 to 8 do.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val margin = DensityUtils.dip2px(4f)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val itemPosition = parent.getChildAdapterPosition(view)
                // The cast assumes the decoration is only attached to a SelfAdaptionRecyclerView,
                // because it needs its grid value.
                val rv = (parent as SelfAdaptionRecyclerView)
                if (itemPosition < rv.grid)
                    outRect.top = (margin * 1.5f).toInt()
                val left = rv.adapter!!.itemCount % rv.grid
                val lastOffset = if (left == 0) rv.grid else left
                if (itemPosition >= rv.adapter!!.itemCount - lastOffset)
                    outRect.bottom = margin
            }
        })
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            val drawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.abc_ic_ab_back_material)
            // SRC_ATOP keeps the icon's shape and replaces its colour with black.
            drawable?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
            setHomeAsUpIndicator(drawable)
        }
        return layout
    }

    /**
     * clear disposes every subscription the adapter added but leaves the container usable, unlike
     * dispose.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        uninstallToolbar()
    }
}
