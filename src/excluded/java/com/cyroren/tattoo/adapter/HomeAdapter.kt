/*
 * Builds the home screen as one vertical RecyclerView whose rows are horizontal lists, all read
 * from the shared HomeWrapData: a topic banner, an optional recent-history row, a row of new
 * tattoos, a compact topics row, then one row per category. getItemViewType maps each position to
 * a row kind, and onCreateViewHolder picks the matching holder. Each holder's bind refreshes its
 * inner adapter. Clicks from every level pass one shared lastClickTime debounce before reaching
 * the gotoMore, tattooOnClickListener or topicOnClick callbacks set by the caller. Whether the
 * history row exists is held in isShowHistory, which shifts every later position by one.
 */
package com.cyroren.tattoo.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.databinding.ItemCardListBinding
import com.cyroren.tattoo.databinding.ItemContentRecycleViewBinding
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.models.IOBaseModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import me.solvino.colorpicker.dp2px
import kotlin.math.abs

/**
 * Implements BannerRecyclerAdapter.OnClickCallback so both banner rows send topic taps back
 * through topicOnClickListener. The disposables are passed to every image load and tag lookup, so
 * their subscriptions share one owner.
 */
class HomeAdapter(private val disposables: CompositeDisposable, private val data: HomeWrapData) :
    RecyclerView.Adapter<BaseViewHolder<out View>>(),
    BannerRecyclerAdapter.OnClickCallback {
    /**
     * Width and height in pixels of every square card in the inner history and content lists.
     */
    private val listSize = App.inst.resources.getDimensionPixelSize(R.dimen.list_size)

    /**
     * The history row starts visible only with more than six entries; otherwise it appears once
     * data invokes showHistoryListener.
     */
    private var isShowHistory = data.history.size > 6
    /**
     * Kept so the top banner's RecyclerView is built once and reused when a new BannerHolder is
     * created.
     */
    private var banner: RecyclerView? = null

    /**
     * Receives a section code, an index and an extra value: 1 from the new row, 2 from history, 3
     * with the category index, 4 from the topics row. The extra value is always null here.
     */
    var gotoMore: (Int, Int, Any?) -> Unit = { _, _, _ -> }

    /**
     * Gets either a Tattoo from a content card or a LikesOrHistory entry from a history card, with
     * the other argument null.
     */
    var tattooOnClickListener: (Tattoo?, LikesOrHistory?) -> Unit = { _, _ -> }
    var topicOnClick: (TopicEntity, Int) -> Unit = { _, _ -> }

    init {
        // Showing history inserts a row at position 1 and moves every later row, so the whole list
        // is refreshed rather than one item.
        data.showHistoryListener = {
            isShowHistory = true
            notifyDataSetChanged()
        }
    }

    /**
     * Three fixed rows (banner, new, topics), plus one per category, plus the history row when
     * shown; with 5 categories and history that is 9.
     */
    override fun getItemCount(): Int {
        return data.categories.size + 3 + if (isShowHistory) 1 else 0
    }

    /**
     * With history the rows are 0 banner, 1 history, 2 new, 3 topics, 4 and on categories. Without
     * history they are 0 banner, 1 new, 2 topics, 3 and on categories.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_BANNER
            1 -> if (isShowHistory) TYPE_HISTORY else TYPE_NEW
            2 -> if (isShowHistory) TYPE_NEW else TYPE_BANNER_LITE
            3 -> if (isShowHistory) TYPE_BANNER_LITE else TYPE_CONTENT
            else -> TYPE_CONTENT
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops the listener so data no longer holds this adapter or refreshes it after it leaves
        // the list.
        data.showHistoryListener = null
    }

    override fun topicOnClickListener(entity: TopicEntity, position: Int) {
        val now = System.currentTimeMillis()
        // A tap within 88 ms of the last accepted tap anywhere in this adapter is ignored.
        if (abs(now - lastClickTime) < 88L) {
            return
        }
        lastClickTime = now
        topicOnClick(entity, position)
    }

    /**
     * One timestamp shared by every holder and inner adapter, so a single debounce window covers
     * the whole screen.
     */
    @Volatile
    private var lastClickTime = 0L

    override fun onBindViewHolder(holder: BaseViewHolder<out View>, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out View> {
        val holder: BaseViewHolder<out View> = when (viewType) {
            TYPE_BANNER -> {
                // The view and its id outlive holder recreation; only the BannerHolder wrapper is
                // new each time.
                if (banner == null) {
                    banner = RecyclerView(parent.context)
                    banner!!.id = R.id.type_banner_view_id
                    banner!!.isNestedScrollingEnabled = false
                }
                BannerHolder(banner!!)
            }
            TYPE_HISTORY ->
                HistoryHolder(
                    ItemContentRecycleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            // Both row kinds share one layout; the flag decides whether the row shows new tattoos
            // or a category.
            TYPE_CONTENT, TYPE_NEW -> ContentHolder(
                ItemContentRecycleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                viewType == TYPE_NEW
            )
            TYPE_BANNER_LITE -> BannerLiteHolder(
                ItemContentRecycleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalArgumentException("view type id $viewType is bad.")
        }
        return holder
    }

    /**
     * Gives every card 4 dp on each side and widens the outer margin of the first and last card in
     * a row.
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = dp2px(App.inst, 4f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildAdapterPosition(view)
            outRect.left = spacing
            outRect.right = spacing
            // pos <= 0 also catches NO_POSITION (-1) for a view being removed. The wider margin is
            // 4 * 3.8 = 15.2 dp, truncated to whole pixels.
            if (pos <= 0) {
                outRect.left = (spacing * 3.8f).toInt()
            } else if (pos >= parent.adapter!!.itemCount - 1) {
                outRect.right = (spacing * 3.8f).toInt()
            }
        }
    }

    /**
     * Wraps the shared banner view; the inner adapter is built from data.topics, so a refresh
     * redraws that list.
     */
    inner class BannerHolder(private val banner: RecyclerView) : BaseViewHolder<RecyclerView>(banner) {

        init {
            banner.layoutManager = LinearLayoutManager(banner.context, RecyclerView.HORIZONTAL, false)
            val adapter = BannerRecyclerAdapter(data.topics)
            adapter.setCallback(this@HomeAdapter)
            banner.adapter = adapter
            banner.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }


        /**
         * Ignores position because this row always shows every topic.
         */
        override fun bind(position: Int) {
            banner.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A second topics strip in the standard row layout, using the lite banner cards and the shared
     * card spacing; its button sends code 4 to gotoMore.
     */
    inner class BannerLiteHolder(binding: ItemContentRecycleViewBinding) :
        BaseViewHolder<ViewGroup>(binding.root),
        View.OnClickListener {
        private val banner: RecyclerView = binding.itemContentRecycler

        init {
            with(banner) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val adapter = BannerRecyclerAdapter(data.topics, true)
                adapter.setCallback(this@HomeAdapter)
                this.adapter = adapter
                isNestedScrollingEnabled = false
                addItemDecoration(SpacingDecoration())
            }
            binding.itemContentBtn.setOnClickListener(this)
            binding.itemContentTitle.setText(R.string.topics)
        }

        override fun bind(position: Int) {
            banner.adapter!!.notifyDataSetChanged()
        }

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (abs(now - lastClickTime) < 88L) {
                return
            }
            lastClickTime = now
            gotoMore(4, 0, null)
        }
    }

    // TYPE_NEW or TYPE_CONTENT
    inner class ContentHolder(
        binding: ItemContentRecycleViewBinding,
        private val isNew: Boolean = false
    ) :
        BaseViewHolder<ViewGroup>(binding.root), View.OnClickListener {
        private val recycler: RecyclerView = binding.itemContentRecycler
        private val moreBtn: Button = binding.itemContentBtn
        private val title: TextView = binding.itemContentTitle

        /**
         * Each row owns one ContentAdapter, whose tattoo list is replaced on every bind.
         */
        private val adapter = ContentAdapter()

        init {
            recycler.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            recycler.adapter = adapter
            recycler.isNestedScrollingEnabled = false
            moreBtn.setOnClickListener(this)
            recycler.addItemDecoration(SpacingDecoration())
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the title sits
            // as it does in the other rows.
            if (isNew) {
                moreBtn.visibility = View.INVISIBLE
            } else {
                moreBtn.visibility = View.VISIBLE
            }
        }

        // 相对布局后 实际的 position
        private var realP = 0

        /**
         * For the new row realP just stores the position and clicks never use it; for category
         * rows it becomes the index into data.categories.
         */
        override fun bind(position: Int) {
            if (isNew) {
                realP = position
                adapter.tattoos = data.tattoos
                title.setText(R.string.new_tattoo)
            } else {
                // Categories start after the fixed rows. With history shown, position 5 gives 5 -
                // 4 = 1 and binds categories[1]; without history, position 5 gives categories[2].
                realP = position - if (isShowHistory) 4 else 3
                val ct = data.categories[realP]
                adapter.tattoos = ct.tattoos

                title.text = ct.category.name
            }
            // The list was swapped wholesale, so every card is rebound.
            adapter.notifyDataSetChanged()
        }


        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (abs(now - lastClickTime) < 88L) {
                return
            }
            lastClickTime = now

            // Only moreBtn has this listener, so the check holds on every call here.
            if (v == moreBtn) {
                if (isNew) {
                    gotoMore(1, 0, null)
                } else {
                    gotoMore(3, realP, null)
                }
            }
        }
    }

    // 最近使用栏
    inner class HistoryHolder(private val binding: ItemContentRecycleViewBinding) :
        BaseViewHolder<ViewGroup>(binding.root), View.OnClickListener {
        /**
         * A row of recent entries from data.history, titled with the history string; its button
         * sends code 2 to gotoMore.
         */
        init {
            binding.itemContentRecycler.adapter = HistoryAdapter()
            binding.itemContentRecycler.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.itemContentRecycler.isNestedScrollingEnabled = false
            binding.itemContentTitle.setText(R.string.history)
            binding.itemContentBtn.setOnClickListener(this)
            binding.itemContentRecycler.addItemDecoration(SpacingDecoration())
        }

        /**
         * The inner adapter reads data.history on every call, so a refresh picks up the list's
         * current contents.
         */
        override fun bind(position: Int) {
            binding.itemContentRecycler.adapter!!.notifyDataSetChanged()
        }

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (abs(now - lastClickTime) < 88L) {
                return
            }
            lastClickTime = now

            gotoMore(2, 0, null)
        }
    }

    /**
     * Reads data.history directly for both its count and each card, keeping no copy of its own.
     */
    inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
        override fun getItemCount(): Int = data.history.size

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            return HistoryViewHolder(
                ItemCardListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        inner class HistoryViewHolder(binding: ItemCardListBinding) :
            RecyclerView.ViewHolder(binding.root),
            View.OnClickListener {

            private var position: Int = 0
            private val preview: ImageView = binding.previewImage

            init {
                // Cards are listSize pixels square; the new and type tags are hidden because
                // history cards never show them.
                binding.root.layoutParams = RecyclerView.LayoutParams(listSize, listSize)
                binding.newTag.visibility = View.GONE
                binding.typeTag.visibility = View.GONE
                preview.setOnClickListener(this)
            }

            // The tattoo this holder was last bound to
            private var boundTattoo: Tattoo? = null

            /**
             * Converts the entry to a Tattoo and stores it as boundTattoo, so a load that finishes
             * after the holder was rebound to another entry is discarded rather than drawing the
             * wrong image.
             */
            fun bind(position: Int) {
                this.position = position
                val history = data.history[position]
                val tattoo = history.toTattoo()
                boundTattoo = tattoo
                // The image is resized to RECYCLER_LIST_PHOTO_SIZE in both dimensions and scaled
                // to fit inside that box without cropping.
                tattoo.load(disposables, { d ->
                    if (boundTattoo !== tattoo) return@load
                    Tattoo.load(d).resize(
                        OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE,
                        OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE
                    ).centerInside().into(preview)
                })
            }

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (abs(now - lastClickTime) < 88L) {
                    return
                }
                lastClickTime = now

                try {
                    // Looks the entry up again by its stored position; any exception from the
                    // lookup or the listener is printed and the tap is dropped.
                    tattooOnClickListener(null, data.history[position])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    inner class ContentAdapter : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {
        /**
         * ContentHolder.bind replaces this with either data.tattoos or one category's list.
         */
        @Volatile
        var tattoos: List<Tattoo> = ArrayList()
        override fun getItemCount(): Int = tattoos.size

        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
            val binding = ItemCardListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = ContentViewHolder(binding)
            return holder
        }

        inner class ContentViewHolder(binding: ItemCardListBinding) :
            RecyclerView.ViewHolder(binding.root),
            View.OnClickListener {

            private val preview: ImageView = binding.previewImage
            private val newTag: ImageView = binding.newTag
            private val typeTag: ImageView = binding.typeTag

            init {
                // Same square size as the history cards.
                binding.root.layoutParams = RecyclerView.LayoutParams(listSize, listSize)
                preview.setOnClickListener(this)
            }

            private var position: Int = 0

            // Clicks are ignored until the preview image has loaded
            private var enable = false

            // The tattoo this holder was last bound to
            private var boundTattoo: Tattoo? = null

            /**
             * Resets enable so a reused card is not clickable until its own image has loaded.
             */
            fun bind(position: Int) {
                enable = false
                this.position = position
                val tattoo = tattoos[position]
                boundTattoo = tattoo
                Helper.setVipTag(tattoo, typeTag, disposables)
                // The first three cards of any row always carry the new tag; for later cards
                // Helper.setNewTag decides, using the current time from IOBaseModel.
                if (position < 3) {
                    newTag.visibility = View.VISIBLE
                } else {
                    Helper.setNewTag(tattoo, newTag, IOBaseModel.now())
                }

                // Clearing the image keeps a recycled card from showing its previous tattoo while
                // this one loads.
                preview.setImageDrawable(null)
                tattoo.load(disposables, {
                    if (boundTattoo !== tattoo) return@load
                    Tattoo.load(it)
                        .resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                        .centerInside()
                        .into(
                            preview
                        )
                    // Reached only while this tattoo is still the bound one, so a stale load
                    // cannot enable clicks on another card.
                    enable = true
                })
            }


            override fun onClick(v: View) {
                // Taps before the image arrives return ahead of the debounce, so they do not reset
                // the shared window.
                if (!enable) return
                val now = System.currentTimeMillis()
                if (abs(now - lastClickTime) < 88L) {
                    return
                }
                lastClickTime = now
                // Sends the tattoo at this card's stored position in the row's current list.
                tattooOnClickListener(tattoos[position], null)
            }
        }
    }

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder throws for any other value.
     */
    companion object {
        const val TYPE_BANNER = 1
        const val TYPE_HISTORY = 2
        const val TYPE_CONTENT = 3
        const val TYPE_NEW = 4
        const val TYPE_BANNER_LITE = 5
    }
}
