/*
 * Lists topics as full-width banners whose height is half their width, each with a tinted
 * background, a top image loaded through Picasso and a title. Clicks pass the topic and its
 * position to onTopicClick, using one debounce timestamp shared by all banners.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SquareImageTextBinding
import com.cyroren.tattoo.entity.TopicEntity
import com.squareup.picasso.Picasso
import com.cyroren.tattoo.constant.OptimizationConfig
import kotlin.math.abs

class TopicBannerAdapter(private val topics: List<TopicEntity>) :
    RecyclerView.Adapter<TopicBannerAdapter.TopicViewHolder>() {
    var onTopicClick: OnItemClickListener? = null

    @Volatile
    private var timeHolder = 0L

    override fun getItemCount() = topics.size

    /**
     * Banner width is the parent's width minus its padding, measured when the holder is created.
     * For example, 1080 with 24 on each side gives 1032, and init makes the banner 516 tall.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicViewHolder(
            SquareImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.width - parent.paddingLeft - parent.paddingRight
        )

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) =
        holder.bindPosition(position)

    inner class TopicViewHolder(private val binding: SquareImageTextBinding, width: Int) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var position = 0
        fun bindPosition(pos: Int) {
            position = pos
            val topicEntity = topics[position]
            binding.root.setBackgroundWithTint(topicEntity.getTextureId(), topicEntity.getColorInt())
            Picasso
                .get()
                .load(topicEntity.getTopImageUrlToPicasso())
                .resize(OptimizationConfig.RECYCLER_LIST_BANNER_SIZE, OptimizationConfig.RECYCLER_LIST_BANNER_SIZE)
                .centerInside()
                .into(binding.image)
            binding.text.text = topicEntity.title
            binding.root.bgColor = topicEntity.getBgColorInt()
        }

        init {
            binding.root.setOnClickListener(this)
            binding.root.layoutParams = RecyclerView.LayoutParams(width, (width / 2f).toInt())
        }

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Clicks closer than CLICK_DELAY ms to the last accepted one, on any banner, are
            // dropped.
            if (abs(currentTime - timeHolder) < OptimizationConfig.CLICK_DELAY) return
            timeHolder = currentTime
            // Nothing happens if no listener is set or the stored position is outside the list.
            if (position in 0..itemCount - 1) onTopicClick?.onItemClick(topics[position], position)
        }
    }
}
