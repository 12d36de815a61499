/*
 * Shows the user's saved tattoos as a grid of square previews, or a single full-width placeholder
 * when there are none. The constructor subscribes to a database query on the IO scheduler, swaps
 * in the results on the main thread and redraws. The subscription goes into the caller's
 * CompositeDisposable, so disposing that stops further updates. Item count, view type and span
 * size all depend on whether the list is empty, which keeps the placeholder alone on its own full
 * row. Content holders only forward clicks after their image has loaded, while the empty holder
 * forwards clicks to emptyOnClick.
 */
package com.cyroren.tattoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.databinding.ItemCardMinePhotosOrCreateBinding
import com.cyroren.tattoo.databinding.ItemMineEmptyBinding
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.function.DensityUtils

class MineCreateRecyclerAdapter(d: CompositeDisposable) :
    RecyclerView.Adapter<BaseViewHolder<out ViewGroup>>() {

    companion object {
        const val TYPE_CONTENT: Int = 1
        const val TYPE_EMPTY: Int = 2
    }

    /**
     * Backing list, filled only by the query subscription and shrunk by remove.
     */
    private val tattoos: MutableList<UserTattoo> = ArrayList()

    /**
     * Pixel gap applied on every side of each content cell, which is why the cell width subtracts
     * it twice.
     */
    private val margin = DensityUtils.dip2px(2f)

    var customTattooClickListener: ((UserTattoo) -> Unit)? = null

    var emptyOnClick: (() -> Unit)? = null


    init {
        // Each emission clears the list before adding, so repeated emissions replace the contents
        // rather than append to them.
        d.add(
            Database.getInst().userTattoosDao().allAsync("at", "DESC")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tattoos: List<UserTattoo> ->
                    this.tattoos.clear()
                    this.tattoos.addAll(tattoos)
                    // A full refresh is needed because the list can switch between empty and
                    // non-empty, which changes the view type of position 0.
                    notifyDataSetChanged()
                }, ErrorConsumer)
        )
    }

    // A single placeholder item is shown when there are no tattoos.
    override fun getItemCount(): Int = if (tattoos.size == 0) 1 else tattoos.size

    /**
     * With an empty list, item count is 1, so the placeholder type is only ever asked for position
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (tattoos.size == 0) TYPE_EMPTY else TYPE_CONTENT
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The layout manager must be a GridLayoutManager and the view a SelfAdaptionRecyclerView,
        // or these casts throw.
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The placeholder spans every column, so with grid 3 it gets span 3, while
                    // each tattoo gets one column.
                    return if (position == 0 && tattoos.size < 1) {
                        (recyclerView as SelfAdaptionRecyclerView).grid
                    } else {
                        1
                    }
                }
            }
    }

    /**
     * Returns false for null or for a tattoo not in the list, and does not notify the adapter, so
     * the caller must refresh the view.
     */
    fun remove(tattoo: UserTattoo?): Boolean = if (tattoo == null) false else tattoos.remove(tattoo)

    override fun onBindViewHolder(
        holder: BaseViewHolder<out ViewGroup>,
        position: Int
    ) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ViewGroup> = when (viewType) {
        TYPE_CONTENT -> CustomTattooViewHolder(
            ItemCardMinePhotosOrCreateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), parent
        )
        TYPE_EMPTY -> EmptyViewHolder(
            ItemMineEmptyBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), parent
        )
        else -> throw IllegalArgumentException("view type is bad.")
    }

    inner class CustomTattooViewHolder(binding: ItemCardMinePhotosOrCreateBinding, parent: ViewGroup) :
        BaseViewHolder<ViewGroup>(binding.root), View.OnClickListener {

        private val preview: ImageView

        private var position: Int = 0

        var enable: Boolean = false

        init {
            preview = binding.previewImage
            preview.setOnClickListener(this)
            // Integer math on the parent's inner width, for example (1080 - 20 - 20) / 3 - 5 * 2 =
            // 336 px per square cell with margin 5.
            val width =
                (parent.width - parent.paddingLeft - parent.paddingRight) / (parent as SelfAdaptionRecyclerView).grid - margin * 2
            RecyclerView.LayoutParams(width, width).apply {
                setMargins(margin, margin, margin, margin)
                binding.root.layoutParams = this
            }
        }

        override fun bind(position: Int) {
            this.position = position
            // Reset before loading so a recycled holder ignores taps until its new image arrives.
            enable = false
            Picasso.get().load((tattoos[this.position].preview))
                .resize(
                    OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE,
                    OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE
                )
                .into(preview, object : Callback {
                    override fun onSuccess() {
                        // Only a successful load enables clicks, and a failed load leaves the cell
                        // unclickable.
                        enable = true
                    }

                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }
                })
        }

        override fun onClick(v: View?) {
            when {
                !enable -> return
                (position !in tattoos.indices) -> return
                else -> customTattooClickListener?.invoke(tattoos[position])
            }
        }

    }

    inner class EmptyViewHolder(binding: ItemMineEmptyBinding, parent: ViewGroup) :
        BaseViewHolder<ViewGroup>(binding.root), View.OnClickListener {

        init {
            binding.emptyGotoBtn.setOnClickListener(this)
            // The placeholder fills the parent's height minus its vertical padding.
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                parent.height - parent.paddingTop - parent.paddingBottom
            ).apply { binding.root.layoutParams = this }
            binding.run {
                emptyGotoBtn.setText(R.string.take_a_tattoo)
                emptyTint.setText(R.string.no_tattoos)
                emptyPreview.setImageResource(R.drawable.img_mine_like_blank)
            }
        }

        /**
         * Nothing depends on position, because all placeholder content is set once in init.
         */
        override fun bind(position: Int) {}

        override fun onClick(v: View?) {
            emptyOnClick?.invoke()
        }
    }

}
