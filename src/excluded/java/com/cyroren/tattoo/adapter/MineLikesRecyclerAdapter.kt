/*
 * Shows the user's liked entries as a grid, filling a single list once from the database on an IO
 * thread and swapping it in on the main thread. While that list is empty, the adapter shows one
 * full-height placeholder item with a button instead of data cells. Data holders size themselves
 * as squares from the parent's width, load their image asynchronously, and pass clicks to
 * likeOnClick only after that image has loaded. All Rx subscriptions are added to the
 * CompositeDisposable passed in, so the caller can dispose them together.
 */
package com.cyroren.tattoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.databinding.ItemCardListBinding
import com.cyroren.tattoo.databinding.ItemMineEmptyBinding
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.Callback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs
import me.solvino.common.function.DensityUtils

@Deprecated(message = "临时弃用此功能")
class MineLikesRecyclerAdapter(private val disposables: CompositeDisposable) :
    RecyclerView.Adapter<BaseViewHolder<out View>>() {

    /**
     * View types shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        const val TYPE_EMPTY: Int = 1
        const val TYPE_DATA: Int = 2
    }

    /**
     * Held by the adapter rather than each holder, so the click debounce applies across all cells,
     * not per cell.
     */
    @Volatile
    private var lastClickTime: Long = 0
    /**
     * Holder positions index into this list, and the initial load replaces its contents entirely.
     */
    val likes: MutableList<LikesOrHistory> = mutableListOf()
    /**
     * Applied on all four sides, so each cell's side is its column share minus twice this value.
     */
    private val outMargin = DensityUtils.dip2px(2f)

    var likeOnClick: ((LikesOrHistory, MineLikesRecyclerAdapter, Context) -> Unit)? = null
    var emptyOnClick: (() -> Unit)? = null

    /**
     * The query starts at construction. Until it emits, likes is empty and the placeholder is
     * shown. Errors are only printed, which leaves the placeholder in place.
     */
    init {
        disposables.add(
            Observable.fromCallable<List<LikesOrHistory>> {
                Database.getInst().likesOrHistoryDao().findLikesList()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    likes.clear()
                    likes.addAll(it)
                    notifyDataSetChanged()
                }, Throwable::printStackTrace)
        )
    }

    /**
     * No likes gives one item so the placeholder exists, e.g. 0 likes is 1 TYPE_EMPTY item and 5
     * likes are 5 TYPE_DATA items.
     */
    override fun getItemCount(): Int = if (likes.size > 0) likes.size else 1
    override fun getItemViewType(position: Int): Int = if (likes.size == 0) TYPE_EMPTY else TYPE_DATA

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Throws ClassCastException unless the list uses a GridLayoutManager, and the lookup below
        // also needs a SelfAdaptionRecyclerView.
        val lm = recyclerView.layoutManager as GridLayoutManager
        // The empty placeholder spans the whole row
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 && likes.size < 1) (recyclerView as SelfAdaptionRecyclerView).grid
                else 1
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<out View>, position: Int) {
        holder.bind(position)
    }

    /**
     * Any view type other than the two constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<View> {
        return when (viewType) {
            TYPE_EMPTY -> {
                EmptyViewHolder(
                    ItemMineEmptyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ),
                    parent
                )
            }
            TYPE_DATA -> {
                LikesViewHolder(
                    ItemCardListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ),
                    parent
                )
            }

            else -> throw IllegalArgumentException("view type is bad.")
        }
    }

    inner class LikesViewHolder(binding: ItemCardListBinding, parent: ViewGroup) :
        BaseViewHolder<View>(binding.root), View.OnClickListener {

        private val preview: ImageView = binding.previewImage
        private val newTag: ImageView = binding.newTag
        private val typeTag: ImageView = binding.typeTag
        var enable: Boolean = false

        init {
            // Uses the parent's size when the holder is created, e.g. width 1080, padding 20+20,
            // grid 3, outMargin 6 gives 1040/3 - 12 = 346 - 12 = 334 px square.
            val width: Int =
                (parent.width - parent.paddingLeft - parent.paddingRight) / (parent as SelfAdaptionRecyclerView).grid - outMargin * 2
            val layoutParams = RecyclerView.LayoutParams(width, width)
            layoutParams.setMargins(outMargin, outMargin, outMargin, outMargin)
            binding.root.layoutParams = layoutParams
            preview.setOnClickListener(this)
            newTag.visibility = View.GONE
        }

        private var position: Int = 0

        // The tattoo this holder was last bound to
        private var boundTattoo: Tattoo? = null

        override fun bind(position: Int) {
            // Reset so that clicks are ignored until this binding's image has loaded.
            position.also { this.position = it }
            enable = false

            Helper.setVipTag(likes[position], typeTag)
            val tattoo = likes[position].toTattoo()
            boundTattoo = tattoo
            tattoo
                .load(disposables) {
                    // A recycled holder may be rebound before the async load returns, so an
                    // identity check drops results for an earlier tattoo.
                    if (boundTattoo !== tattoo) return@load
                    Tattoo.load(it)
                        .resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                        .centerInside()
                        .into(preview, object : Callback {
                            override fun onSuccess() {
                                // Set only on success, so a failed load leaves the cell
                                // unclickable.
                                enable = true
                            }

                            override fun onError(ex: Exception?) {
                                ex?.printStackTrace()
                            }
                        })
                }
        }

        override fun onClick(v: View) {
            val curTime = System.currentTimeMillis()
            // Clicks within 88 ms of the last accepted one are dropped, and abs also covers a
            // clock that moves backwards.
            if (abs(curTime - lastClickTime) < 88) return
            lastClickTime = curTime
            if (!enable) return
            // The list can be replaced after binding, so a stale position is rejected rather than
            // indexed.
            if (position < 0 || position >= likes.size) return
            // The adapter is passed so the callback can change likes and notify it.
            likeOnClick?.invoke(likes[position], this@MineLikesRecyclerAdapter, v.context)
        }
    }

    inner class EmptyViewHolder(binding: ItemMineEmptyBinding, parent: ViewGroup) :
        BaseViewHolder<View>(binding.root), View.OnClickListener {
        override fun bind(position: Int) {}

        init {
            val btn: Button = binding.emptyGotoBtn
            btn.setOnClickListener(this)
            // The placeholder fills the parent's height minus its vertical padding, measured when
            // the holder is created.
            binding.root.layoutParams =
                RecyclerView.LayoutParams(
                    MATCH_PARENT,
                    parent.height - parent.paddingTop - parent.paddingBottom
                )
            btn.setText(R.string.take_a_tattoo)
            binding.emptyTint.setText(R.string.don_t_exist_likes)
            binding.emptyPreview.setImageResource(R.drawable.img_mine_like_blank)
        }

        /**
         * bind is empty because all placeholder content is fixed in init, so only this button
         * reacts.
         */
        override fun onClick(v: View?) {
            emptyOnClick?.invoke()
        }
    }
}
