/*
 * Adapter that shows a list of topic entities as horizontal banner cards and reports taps through
 * an optional callback. Each card is as wide as the parent's inner width and half as tall.
 * onCreateViewHolder measures the parent once per holder, bind fills the card from the entity at
 * the given index, and onClick passes that same entity and index to the callback. The last click
 * time belongs to the adapter, so all cards share one debounce window.
 */
package com.cyroren.tattoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.databinding.ItemTopicBannerHBinding
import com.cyroren.tattoo.entity.TopicEntity
import com.squareup.picasso.Picasso
import kotlin.math.abs

class MoreTopicsRecycledAdapter constructor(
    private val entities: List<TopicEntity>
) : RecyclerView.Adapter<MoreTopicsRecycledAdapter.TopicsViewHolder>() {

    /**
     * Shared by every holder, so a tap on one card also blocks taps on any other card for the next
     * 88 ms.
     */
    @Volatile
    private var lastClickTime: Long = 0
    var onClickCallback: BannerRecyclerAdapter.OnClickCallback? = null

    override fun getItemCount(): Int = entities.size

    override fun onBindViewHolder(
        holder: TopicsViewHolder,
        position: Int
    ) = holder.bind(position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicsViewHolder {
        val binding = ItemTopicBannerHBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TopicsViewHolder(binding, (parent.width - parent.paddingLeft - parent.paddingRight))
    }

    inner class TopicsViewHolder(
        private val binding: ItemTopicBannerHBinding,
        width: Int
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var position: Int = 0

        init {
            binding.root.setOnClickListener(this)
            // Example: a 1080 px parent with 24 px padding on each side gives width 1032 and
            // height (1032 / 2f).toInt() = 516. The size is set only here, so later resizes of the
            // parent do not change it.
            val params = RecyclerView.LayoutParams(
                width, (width / 2f).toInt()
            )
            binding.root.layoutParams = params
        }

        fun bind(position: Int) {
            this.position = position
            val entity = entities[this.position]
            binding.root.setTexture(entity.textureId, entity.colorInt)
            // Scales the image to fit inside a square of the configured banner size without
            // cropping.
            Picasso.get().load(entity.topImageUrlToPicasso)
                .resize(OptimizationConfig.RECYCLER_LIST_BANNER_SIZE, OptimizationConfig.RECYCLER_LIST_BANNER_SIZE)
                .centerInside().into(binding.itemPreview)
            binding.itemTitle.text = entity.title
            binding.root.setBgColor(entity.bgColorInt)
        }

        override fun onClick(v: View?) {
            // Example: taps at 950 ms and 1000 ms differ by 50, which is under 88, so the second
            // tap returns before lastClickTime moves. abs means the distance counts whichever way
            // the clock moved.
            val cur = System.currentTimeMillis()
            // Ignore clicks that follow the previous one too quickly
            if (abs(cur - lastClickTime) < 88L) return
            lastClickTime = cur
            val count = itemCount
            // position is the value bind last stored and starts at 0. This check drops any index
            // outside 0 until itemCount - 1.
            if (position < 0 || position > count - 1) return
            onClickCallback?.topicOnClickListener(entities[this.position], this.position)
        }
    }
}
