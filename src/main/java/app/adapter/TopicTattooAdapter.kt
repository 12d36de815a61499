/*
 * Binds each tattoo of a topic to a square grid cell whose size depends on the parent's width and
 * its grid count. Thumbnails load asynchronously through the shared CompositeDisposable. A
 * callback only draws if its holder is still bound to the same tattoo. Clicks reach onItemClick
 * only after the thumbnail has been drawn, and only when they are not too close to the previous
 * click on any cell.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShadowCardThreeImageBinding
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import res.Drawables
import com.cyroren.tattoo.constant.OptimizationConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.abs

/**
 * RecyclerView 适配器，将 [TopicEntity] 中的纹身依次绑定到网格单元。
 */
class TopicTattooAdapter(
    private val entity: TopicEntity,
    private val disposables: CompositeDisposable,
) : RecyclerView.Adapter<TopicTattooAdapter.TattooViewHolder>() {

    /**
     * One timestamp is shared by every holder, so a click on one cell blocks clicks on all other
     * cells for CLICK_DELAY.
     */
    @Volatile
    private var lastClickTime = 0L
    var onItemClick: (Tattoo) -> Unit = {}

    private fun bindHolder(holder: TattooViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = entity.tattoos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TattooViewHolder {
        val binding = ShadowCardThreeImageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return TattooViewHolder(binding, parent)
    }

    override fun onBindViewHolder(
        holder: TattooViewHolder,
        position: Int,
    ) {
        bindHolder(holder, position)
    }

    inner class TattooViewHolder(
        private val binding: ShadowCardThreeImageBinding,
        parent: ViewGroup,
    ) : BindableHolder(binding.root), View.OnClickListener {

        private var position = 0
        private var bound = false

        // The tattoo this holder was last bound to
        private var boundTattoo: Tattoo? = null

        init {
            binding.newTag.visibility = View.GONE
            val adapterWidth = parent.width - parent.paddingLeft - parent.paddingRight
            // The parent must be a SelfAdaptionRecyclerView, or this cast throws. For example, a
            // width of 1080 with padding of 20 on each side and a grid of 3 gives cells of 1040 /
            // 3 = 346 px.
            val grid = (parent as SelfAdaptionRecyclerView).grid
            val size = adapterWidth / grid
            val layoutParams = RecyclerView.LayoutParams(size, size)
            binding.root.layoutParams = layoutParams
            binding.root.bgShadowMode = true
            binding.root.shadowMask = null
            binding.root.shadow = ContextCompat.getDrawable(binding.root.context, Drawables.cardShadow)

            binding.previewImage.setOnClickListener(this)
        }

        private fun loadThumbnail(result: Tattoo.ImmutableUnionResult<java.io.File, String>) {
            val previewImage = binding.previewImage
            val width = OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE
            Tattoo
                .load(result)
                .resize(width, width)
                .centerInside()
                .into(previewImage)
            bound = true
        }

        override fun bind(position: Int) {
            // bound is cleared so that a recycled holder ignores clicks until its new thumbnail
            // has loaded.
            bound = false
            this.position = position
            val tattoo = entity.tattoos[position]
            boundTattoo = tattoo
            TattooTagger.bindTag(tattoo, binding.typeTag, disposables)
            // This identity check drops loads that finish after the holder has been rebound to
            // another tattoo.
            tattoo.load(disposables) { if (boundTattoo === tattoo) loadThumbnail(it) }
        }

        override fun onClick(v: View) {
            if (!bound) return
            val currentClickTime = System.currentTimeMillis()
            // abs also blocks clicks whose time reads earlier than the last one, which can happen
            // if the system clock was moved back.
            if (abs(currentClickTime - lastClickTime) < OptimizationConfig.CLICK_DELAY) {
                return
            }
            lastClickTime = currentClickTime
            val lastIndex = itemCount - 1
            // The position is checked again in case the item count changed after binding.
            if (position in 0..lastIndex) {
                onItemClick(entity.tattoos[position])
            }
        }
    }
}
