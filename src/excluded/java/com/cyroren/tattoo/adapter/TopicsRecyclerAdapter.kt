/*
 * Adapter that shows one topic's tattoos as a square grid of shadowed cards, where a card accepts
 * clicks only after its image has loaded. Each cell's side is the parent's inner width divided by
 * the grid count of the SelfAdaptionRecyclerView the adapter must be attached to. bind clears the
 * enable flag and starts the tattoo load, and the load callback sets the image and re-enables
 * clicks. onClick then checks that flag, a debounce shared by all holders and the position range
 * before calling tattooOnClickListener.
 */
package com.cyroren.tattoo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.databinding.ItemCardListBinding
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.cyroren.tattoo.ui.view.ShadowCardViewLite
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.view.View
import kotlin.math.abs

class TopicsRecyclerAdapter constructor(
    private val entity: TopicEntity, private val d: CompositeDisposable
) : RecyclerView.Adapter<TopicsRecyclerAdapter.TopicsViewHolder>() {

    /**
     * Defaults to a no-op, so clicks before a listener is assigned have no effect.
     */
    var tattooOnClickListener: (Tattoo) -> Unit = {}

    @Volatile
    private var lastClickTime: Long = 0

    override fun getItemCount(): Int = entity.tattoos.size

    override fun onBindViewHolder(
        holder: TopicsViewHolder,
        position: Int
    ) = holder.bind(position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicsViewHolder {
        val binding = ItemCardListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopicsViewHolder(binding, parent)
    }


    inner class TopicsViewHolder(
        private val binding: ItemCardListBinding, parent: ViewGroup
    ) : BaseViewHolder<ShadowCardViewLite>(binding.root), View.OnClickListener {

        private var position: Int = 0
        private var enable = false

        init {
            binding.newTag.visibility = View.GONE
            // Throws ClassCastException if the parent is not a SelfAdaptionRecyclerView. Example:
            // width 1080, padding 20 on each side and grid 4 give (1080 - 40) / 4 = 260, so each
            // card is 260 by 260.
            val w = (parent.width - parent.paddingLeft - parent.paddingRight) / (parent as SelfAdaptionRecyclerView).grid
            val p = RecyclerView.LayoutParams(w, w)
            binding.root.run {
                layoutParams = p
                setBgShadowMode(true)
                setShadowMask(null)
                setShadow(ContextCompat.getDrawable(context, R.drawable.list_bg_shadow_2))
            }
            // Only the preview image takes clicks, not the whole card.
            binding.previewImage.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            // Reset first because a recycled holder keeps the flag from its last item. Clicks stay
            // ignored until the load callback below sets it back to true.
            enable = false
            this.position = position
            val tattoo = entity.tattoos[position]
            Helper.setVipTag(tattoo, binding.typeTag, d)
            // The callback's result is handed to Tattoo.load and drawn as a square of the list
            // photo size, fitted without cropping.
            tattoo.load(d) {
                Tattoo.load(it).resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                    .centerInside().into(binding.previewImage)
                enable = true
            }
        }

        override fun onClick(v: View) {
            // Returns until this card's image has loaded.
            if (!enable) return
            val cur = System.currentTimeMillis()
            // Ignore clicks that follow the previous one too quickly
            if (abs(cur - lastClickTime) < 88L) return
            // This timestamp is shared across holders, so it also debounces taps on other cards.
            lastClickTime = cur
            val count = itemCount
            // Drops any stored position outside 0 until itemCount - 1.
            if (position < 0 || position > count - 1) return
            tattooOnClickListener(entity.tattoos[this.position])
        }
    }

}
