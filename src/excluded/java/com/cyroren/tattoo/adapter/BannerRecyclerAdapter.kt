/*
 * Binds a mutable list of topic entities into a RecyclerView as banner cards, with isLite choosing
 * one holder layout for the whole adapter. onCreateViewHolder builds either a full-size
 * BannerCardView holder or a fixed-square lite holder inflated from a binding. onBindViewHolder
 * hands off to the holder's bind, which records the position, applies texture and colours, and
 * loads the entity's image with Picasso. Both holders share the click path in the base holder,
 * which passes the entity at the recorded position to the optional callback.
 */
package com.cyroren.tattoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.databinding.ItemCardListBannerBinding
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.ui.view.BannerCardView
import com.cyroren.tattoo.ui.view.ShadowCardViewLite
import com.squareup.picasso.Picasso

import me.solvino.common.function.DensityUtils

class BannerRecyclerAdapter(
    private val entities: MutableList<TopicEntity>, private val isLite: Boolean = false
) : RecyclerView.Adapter<BannerRecyclerAdapter.BaseBannerHolder<*>>() {
    /**
     * Fraction of screen width each full banner takes: 0.48 when isPad is true, otherwise 0.72.
     */
    private val scaleW = if (DensityUtils.isPad()) 0.48f else 0.72f
    /**
     * Read once per adapter and used as both width and height of each lite card.
     */
    private val bannerLiteSize: Int =
        App.inst.resources.getDimensionPixelSize(R.dimen.list_size)
    /**
     * While null, clicks are dropped; it must be set before a click to receive that click.
     */
    var callback: OnClickCallback? = null

    interface OnClickCallback {
        fun topicOnClickListener(entity: TopicEntity, position: Int)
    }

    inner class BannerHolder(banner: BannerCardView) : BaseBannerHolder<BannerCardView>(banner) {
        /**
         * Example: a 1080px-wide screen with scale 0.72 gives 777.6, and toInt truncates it to
         * 777.
         */
        private val w = (DensityUtils.getScreenWidth() * scaleW).toInt()

        init {
            // Height is w scaled by 11/9, so w = 777 gives 777 / 9f * 11 = 949.67, truncated to
            // 949px.
            val layout = RecyclerView.LayoutParams(
                w,
                (w / 9f * 11).toInt()
            )
            banner.layoutParams = layout
            banner.image.scaleType = ImageView.ScaleType.FIT_CENTER
            // The holder itself is the listener, and onClick in the base class reads p.
            banner.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            // Stored so that onClick can later look up the entity this view shows.
            p = position
            val entity = entities[position]
            banner.setTexture(entity.textureId, entity.colorInt)
            // The image is resized to a square of the configured size and centred inside it
            // without cropping.
            Picasso.get()
                .load(entity.topImageUrlToPicasso)
                .resize(OptimizationConfig.RECYCLER_LIST_BANNER_SIZE, OptimizationConfig.RECYCLER_LIST_BANNER_SIZE)
                .centerInside()
                .into(banner.image)
            banner.setText(entity.title)
            banner.setBgColor(entity.bgColorInt)
        }
    }

    inner class BannerLiteHolder(binding: ItemCardListBannerBinding) :
        BaseBannerHolder<ViewGroup>(binding.root) {
        private val preview: ImageView = binding.previewImage
        private val card: ShadowCardViewLite = binding.itemCard
        private val text: TextView = binding.itemText

        init {
            binding.typeTag.visibility = View.GONE
            val layout = LinearLayout.LayoutParams(
                bannerLiteSize,
                bannerLiteSize
            )
            card.layoutParams = layout
            // Only the preview image takes clicks here, not the whole card.
            preview.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            p = position
            val entity = entities[position]
            card.setTexture(entity.textureId, entity.colorInt)
            Picasso.get()
                .load(entity.topImageUrlToPicasso)
                .resize(OptimizationConfig.RECYCLER_LIST_BANNER_SIZE, OptimizationConfig.RECYCLER_LIST_BANNER_SIZE)
                .centerInside()
                .into(preview)
            text.text = entity.title
            card.setBgColor(entity.bgColorInt)
        }
    }

    abstract inner class BaseBannerHolder<T : View>(protected val banner: T) :
        RecyclerView.ViewHolder(
            banner
        ), View.OnClickListener {
        protected var p: Int = 0

        abstract fun bind(position: Int)

        override fun onClick(v: View) {
            // The bounds check drops clicks whose recorded position no longer fits the list, for
            // example after entities shrank since binding.
            if (p >= 0 && p < entities.size) callback?.topicOnClickListener(entities[p], p)
        }
    }


    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: BaseBannerHolder<*>, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBannerHolder<*> {
        // viewType is never consulted, so isLite alone decides the holder type for every item.
        if (!isLite) return BannerHolder(BannerCardView(parent.context))
        val binding =
            ItemCardListBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerLiteHolder(binding)
    }
}
