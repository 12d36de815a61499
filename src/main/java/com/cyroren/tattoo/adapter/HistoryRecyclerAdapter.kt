/*
 * Shows the viewed-history list from HomeViewModel as a grid of square cards, each holding an
 * image view. The images load asynchronously through the shared CompositeDisposable. A click opens
 * a single shared preview dialog, but only once that cell's image has loaded, and only if no click
 * was accepted within CLICK_DELAY.
 */
package com.cyroren.tattoo.adapter

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import R.HomeViewModel
import app.adapter.BindableHolder
import app.tattoo.dialog.TattooPreviewDialog
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.cyroren.tattoo.ui.view.ShadowCardViewLite
import com.squareup.picasso.Callback

import io.reactivex.rxjava3.disposables.CompositeDisposable

import me.solvino.common.function.DensityUtils

import kotlin.math.abs

class HistoryRecyclerAdapter(private val rv: SelfAdaptionRecyclerView, private val d: CompositeDisposable)
    : RecyclerView.Adapter<HistoryRecyclerAdapter.HistoryViewHolder>() {

    /**
     * Holds the list reference from the view model, so item count and clicks always read its
     * current contents.
     */
    private val data: List<LikesOrHistory> = HomeViewModel.getForContext(rv.context).homeData.history

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * One dialog instance is reused by every holder.
     */
    private val dlg: TattooPreviewDialog = TattooPreviewDialog(rv.context)

    /**
     * Shared by all holders, so the click debounce applies across the whole adapter.
     */
    @Volatile
    private var lastClickTime = 0L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(ShadowCardViewLite(parent.context))
    }

    inner class HistoryViewHolder(item: ShadowCardViewLite) : BindableHolder(item),
        View.OnClickListener {
        private var p = 0

        // The tattoo this holder was last bound to
        private var boundTattoo: Tattoo? = null
        private val preview = AppCompatImageView(item.context)
        /**
         * True only after the image has loaded successfully; clicks are ignored until then.
         */
        var enable = false

        init {
            item.addView(preview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            preview.setOnClickListener(this)
            val padding = DensityUtils.dip2px(16F)
            preview.setPadding(padding, padding, padding, padding)
            // The margins of padding/8 on each side add up to padding/4, so each card plus its
            // margins fills one column. Example: inner width 1000, grid 4, padding 48 gives a side
            // of 250-12=238 and margins of 6.
            val size = (rv.width - rv.paddingLeft - rv.paddingRight) / rv.grid - padding / 4
            val lp = RecyclerView.LayoutParams(size, size)
            val margin = padding / 8
            lp.setMargins(margin, margin, margin, margin)
            item.layoutParams = lp
        }

        override fun bind(p: Int) {
            this.p = p
            // Reset so a recycled holder cannot open the dialog for its new position before the
            // new image loads.
            enable = false
            val tattoo = data[p].toTattoo()
            boundTattoo = tattoo
            tattoo.load(d) {
                // Drops a result that arrives after the holder was rebound to another tattoo,
                // compared by identity.
                if (boundTattoo !== tattoo) return@load
                Tattoo.load(it)
                        .resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                        .centerInside()
                        .into(preview, object : Callback {
                            override fun onSuccess() {
                                enable = true
                            }

                            override fun onError(e: Exception?) {
                                e?.printStackTrace()
                            }

                        })
            }
        }

        override fun onClick(v: View?) {
            if (enable && (p in data.indices)) {
                val curr = System.currentTimeMillis()
                // abs also rejects clicks when the clock has gone backwards by less than the
                // delay.
                if (abs(curr - lastClickTime) < OptimizationConfig.CLICK_DELAY) {
                    return
                }
                lastClickTime = curr
                // A fresh Tattoo is built from the current list entry rather than reusing
                // boundTattoo.
                dlg.showTattoo(data[p].toTattoo())
            }
        }
    }
}
