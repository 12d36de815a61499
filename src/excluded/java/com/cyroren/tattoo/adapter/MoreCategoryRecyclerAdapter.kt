/*
 * Shows the tattoos of one category as square grid cells sized from the given
 * SelfAdaptionRecyclerView, each with new and VIP tags, and reports taps through
 * tattooOnClickListener. Each tattoo's image loads asynchronously, with the work tied to the
 * shared CompositeDisposable. A holder discards a load result if it was rebound to a different
 * tattoo before the load finished.
 */
package com.cyroren.tattoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.databinding.ItemCardListBinding
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.models.IOBaseModel
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlin.math.abs
import me.solvino.common.function.DensityUtils

class MoreCategoryRecyclerAdapter(
    private val tattoos: HomeWrapData.CategoryTattoo,
    private val rv: SelfAdaptionRecyclerView,
    private val d: CompositeDisposable
) : RecyclerView.Adapter<MoreCategoryRecyclerAdapter.CategoryViewHolder>() {

    /**
     * Defaults to a no-op, so taps before a listener is set do nothing.
     */
    var tattooOnClickListener: (Tattoo) -> Unit = {}



    /**
     * Shared by every holder, so the 88 ms filter spans all cells rather than each cell
     * separately.
     */
    @Volatile
    private var lastClickTime = 0L

    /**
     * Taken once when the adapter is built and passed to Helper.setNewTag for every cell, so all
     * cells are judged against the same moment.
     */
    private val now: Int = IOBaseModel.now()

    override fun getItemCount() = tattoos.tattoos.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return LayoutInflater.from(parent.context).run {
            CategoryViewHolder(ItemCardListBinding.inflate(this, parent, false))
        }
    }

    inner class CategoryViewHolder(binding: ItemCardListBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private var position: Int = 0
        private val preview: ImageView = binding.previewImage
        private val typeTag: ImageView = binding.typeTag
        private val newTag: ImageView = binding.newTag
        private val previewWeak = WeakReference(preview)

        /**
         * Id of the tattoo currently bound; the load callback compares against it to drop results
         * meant for an earlier binding.
         */
        private var tag = -1
        internal var enable = false

        init {
            preview.setOnClickListener(this)
            val padding = DensityUtils.dip2px(16F)
            preview.setPadding(padding, padding, padding, padding)
            // Inner width per column minus padding/4, which matches the padding/8 margin on each
            // side. For example, padding 48, width 1080 and grid 3 give 360 - 12 = 348, and with 6
            // + 6 margin that is 360 per column.
            val size = (rv.width - rv.paddingLeft - rv.paddingRight) / rv.grid - padding / 4
            binding.root.layoutParams =
                RecyclerView.LayoutParams(size, size).apply { setMargins(padding / 8, padding / 8, padding / 8, padding / 8) }
            newTag.visibility = View.GONE
        }

        fun bind(position: Int) {
            this.position = position
            val tattoo = tattoos.tattoos[position]
            tag = tattoo.id
            val id = tag
            enable = false
            // Clears the previous image so a recycled cell does not show the old tattoo while the
            // new one loads.
            preview.setImageDrawable(null)
            Helper.setNewTag(tattoo, newTag, now)
            Helper.setVipTag(tattoo, typeTag, d)
            tattoo.load(d) { res ->
                // skip if the holder has been rebound to another tattoo meanwhile
                previewWeak.get()?.takeIf { _ -> tag == id }
                    ?.let { view ->
                        Tattoo.load(res)
                            .resize(
                                OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE,
                                OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE
                            )
                            .centerInside()
                            .into(view)
                        // Taps are accepted once the image request has been handed to the view,
                        // without waiting for drawing to finish.
                        enable = true
                    }
            }
        }

        override fun onClick(view: View?) {
            if (!enable) return
            val now = System.currentTimeMillis()
            // ignore repeated taps within 88 ms
            if (abs(now - lastClickTime) < 88L) return
            lastClickTime = now
            // Checked against itemCount, the current size of the category's tattoo list.
            if (position < 0 || position >= itemCount) return
            tattooOnClickListener.invoke(tattoos.tattoos[position])
        }
    }

}
