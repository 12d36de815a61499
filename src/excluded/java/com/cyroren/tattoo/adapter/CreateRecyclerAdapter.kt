/*
 * Fills a grid with square cards: an optional create card at position 0, then one card per saved
 * user tattoo read from the database. Construction subscribes to the tattoo query on an IO thread
 * and observes it on the main thread. Every emission replaces the list and refreshes the grid. The
 * subscription goes into the caller's CompositeDisposable, so disposing that stops updates. A tap
 * on the create card calls createTattooListener, while a tattoo card calls
 * customTattooClickListener only after its preview has loaded. With showCreateTattoo set, adapter
 * positions run one ahead of list indices.
 */
package com.cyroren.tattoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.databinding.ItemCardMinePhotosOrCreateBinding
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.function.DensityUtils

class CreateRecyclerAdapter(d: CompositeDisposable, private val showCreateTattoo: Boolean = true) :
    RecyclerView.Adapter<BaseViewHolder<out ViewGroup>>() {
    companion object {
        const val TYPE_CREATE = 1
        const val TYPE_CUSTOM = 2
    }

    var createTattooListener: (() -> Unit)? = null
    var customTattooClickListener: ((UserTattoo) -> Unit)? = null


    private val tattoos: MutableList<UserTattoo> = ArrayList()
    private val margin: Int = DensityUtils.dip2px(2.0f)

    override fun onBindViewHolder(holder: BaseViewHolder<out ViewGroup>, position: Int) =
        holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewGroup> =
        when (viewType) {
            TYPE_CREATE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_card_create, parent, false) as ShadowRelativeLayout
                CreateTattooViewHolder(view, parent)
            }
            TYPE_CUSTOM -> {
                val binding = ItemCardMinePhotosOrCreateBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CustomTattooViewHolder(binding, parent)
            }
            else -> throw IllegalArgumentException("view type is bad.")
        }

    /**
     * For example, 5 tattoos give 6 items with the create card and 5 without.
     */
    override fun getItemCount(): Int = tattoos.size + if (showCreateTattoo) 1 else 0

    override fun getItemViewType(position: Int) =
        if (position == 0 && showCreateTattoo) TYPE_CREATE else TYPE_CUSTOM

    inner class CreateTattooViewHolder(item: ShadowRelativeLayout, parent: ViewGroup) :
        BaseViewHolder<ViewGroup>(item), View.OnClickListener {

        /**
         * The parent must be a SelfAdaptionRecyclerView, or the cast below throws
         * ClassCastException; the size is computed once from the parent's width when the holder is
         * created.
         */
        init {
            // cell size = (list width - paddings) / span count - both margins
            val spanCount = (parent as SelfAdaptionRecyclerView).grid
            // Integer division truncates: with width 1080, paddings 20 and 20, grid 3 and a 6 px
            // margin, 1040 / 3 gives 346, and minus 12 that is 334 px.
            val w = (parent.width - parent.paddingLeft - parent.paddingRight) / spanCount - margin * 2
            val params = RecyclerView.LayoutParams(w, w).also { it.setMargins(margin, margin, margin, margin) }
            item.layoutParams = params
            item.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            createTattooListener?.invoke()
        }

        /**
         * The create card has no per-position content to bind.
         */
        override fun bind(position: Int) {}
    }

    inner class CustomTattooViewHolder(binding: ItemCardMinePhotosOrCreateBinding, parent: ViewGroup) :
        BaseViewHolder<ViewGroup>(binding.root), View.OnClickListener {

        private val preview: ImageView = binding.previewImage

        private var position = 0
        /**
         * True only after the preview for the current position has loaded. It is reset on each
         * bind, so a reused holder ignores taps until its new image arrives.
         */
        var enable = false

        init {
            preview.setOnClickListener(this)
            val spanCount = (parent as SelfAdaptionRecyclerView).grid
            val w = (parent.width - parent.paddingLeft - parent.paddingRight) / spanCount - margin * 2
            val params = RecyclerView.LayoutParams(w, w).also { it.setMargins(margin, margin, margin, margin) }
            binding.root.layoutParams = params
        }

        override fun bind(position: Int) {
            // Shifts past the create card, so with it shown, adapter position 3 reads tattoos[2].
            this.position = position - if (showCreateTattoo) 1 else 0
            enable = false
            // Picasso resizes the image to a square of OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE
            // per side before putting it in the preview.
            Picasso.get().load(tattoos[this.position].preview)
                .also { c ->
                    with(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE) { c.resize(this, this) }
                }
                .into(preview, object : Callback {
                    override fun onSuccess() {
                        enable = true
                    }

                    // On failure the stack trace is printed and enable stays false, so the card
                    // ignores taps.
                    override fun onError(e: Exception?) = e?.printStackTrace() ?: Unit
                })
        }

        override fun onClick(v: View) {
            if (!enable) return
            val position = this.position
            // Guards against an index that no longer fits the list, for example after remove has
            // shrunk it.
            if (position < 0 || position >= tattoos.size) return
            customTattooClickListener?.invoke(tattoos[position])
        }

    }

    init {
        // Each emission replaces the whole list, in the order set by the "at" and "DESC"
        // arguments, and then refreshes every card; errors go to ErrorLogConsumer.
        d.add(
            Database.getInst().userTattoosDao().allAsync("at", "DESC")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tattoos.clear()
                    tattoos.addAll(it)
                    notifyDataSetChanged()
                }, ErrorLogConsumer)
        )
    }

    /**
     * Returns false for null or for a tattoo not found by equals; only the backing list changes
     * here.
     */
    fun remove(tattoo: UserTattoo?): Boolean {
        if (tattoo == null) return false
        return tattoos.remove(tattoo)
    }
}
