/*
 * Builds the home screen's pager pages, each a RecyclerView created on demand by getItem. The page
 * list starts with an optional leading page: the topic banner when page.showTopics is set,
 * otherwise the custom grid when its count isn't none. One grid per category follows. getCount,
 * getPageTitle and getItem all read the same two flags of page on each call, so they agree only
 * while those flags don't change between calls. Item clicks on each page go to listeners held by
 * page, and the shared disposables are handed to the grid adapters.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.cyroren.tattoo.adapter.RecyclerViewStateCachePagerAdapter as TopicPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.ui.HomeTattooPager
import app.util.ColorUtils
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import me.solvino.common.function.DensityUtils as DensityUtil
import me.solvino.common.base.LifeFragmentCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import res.CategoryKeys
import res.Ids
import res.Layouts
import wrapper.WrappedAdapter

class HomePagerAdapter(
    private val data: HomeWrapData,
    private val disposables: CompositeDisposable,
    private val page: HomeTattooPager
) : TopicPagerAdapter() {

    private val createdAt = System.currentTimeMillis()

    init {
        clearCache()
    }

    private fun createCategoryGrid(view: ViewGroup, position: Int): RecyclerView {
        val context = view.context
        val recyclerView = SelfAdaptionRecyclerView(context)
        // position arrives already shifted by getItem, so 1 maps to the first category.
        val adapter = CategoryTattooAdapter(data.categories[position - 1], recyclerView, disposables)
        adapter.onItemClick = page.tattooOnClickListener
        val pxDP4 = DensityUtil.dpToPx(4f)
        // Cell size is the screen width less 4dp on each side, split into grid columns, less the
        // 4dp that the half-size margins give back. For example, screen 1080px, 4dp = 12px and
        // grid 3 give 1056 / 3 - 12 = 340, plus 6 + 6 = 352.
        val pxDPScreen = DensityUtil.screenWidth() - pxDP4 * 2
        val layoutParams = RecyclerView.LayoutParams(
            pxDPScreen / recyclerView.grid - pxDP4,
            pxDPScreen / recyclerView.grid - pxDP4
        )
        layoutParams.setMargins(pxDP4 shr 1, pxDP4 shr 1, pxDP4 shr 1, pxDP4 shr 1)
        // The cell layout params go to the WrappedAdapter builder, which wraps the category
        // adapter together with the activity from LifeFragmentCompat.getLifeFragment.
        recyclerView.adapter = WrappedAdapter.Builder(LifeFragmentCompat.getLifeFragment(recyclerView.context).activity,
            adapter,
            Layouts.wrapperItem
        ).layoutParams(layoutParams).build()
        recyclerView.addItemDecoration(CategoryGridSpacing(pxDP4))
        val sidePadding = DensityUtil.dpToPx(4f)
        recyclerView.setPadding(sidePadding, 0, sidePadding, 0)
        recyclerView.id = Ids.categoryList
        return recyclerView
    }

    private fun createCustomGrid(view: ViewGroup): RecyclerView {
        val context = view.context
        val recyclerView = SelfAdaptionRecyclerView(context)
        val adapter = TattooAdapter(disposables, false)
        adapter.setOnItemClick(page.customTattooClickListener)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(CustomGridSpacing())
        val sidePadding = DensityUtil.dpToPx(4f)
        recyclerView.setPadding(sidePadding, 0, sidePadding, 0)
        recyclerView.id = Ids.customList
        return recyclerView
    }

    /**
     * Adds a top offset to the first row and a bottom offset to the last row of the custom grid;
     * the parent must be a SelfAdaptionRecyclerView or the cast throws.
     */
    class CustomGridSpacing : ItemDecoration() {
        private val spacing = ColorUtils.dpToPx(App.inst, 4f)
        //将dp转化为px，用于控制页面中边距
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            parent as SelfAdaptionRecyclerView
            if (position < parent.grid) {
                outRect.top = (spacing * 1.5f).toInt()
            }
            // rowCount is the size of the last row. With 10 items in 3 columns it is 1, so only
            // position 9 gets the bottom gap; with 9 items the remainder is 0, so the full row 6
            // to 8 gets it.
            val remainItem = parent.adapter!!.itemCount % parent.grid
            val rowCount = if (remainItem == 0) parent.grid else remainItem
            if (position >= parent.adapter!!.itemCount - rowCount) {
                outRect.bottom = spacing
            }
        }
    }

    /**
     * Same row rule as CustomGridSpacing, but spaced by the baseSpacing passed in rather than by
     * its own field.
     */
    class CategoryGridSpacing(private val baseSpacing: Int) : ItemDecoration() {
        private val spacing = ColorUtils.dpToPx(App.inst, 4f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            parent as SelfAdaptionRecyclerView
            if (position < parent.grid) {
                outRect.top = (baseSpacing * 1.5f).toInt()
            }
            val remainItem = parent.adapter!!.itemCount % parent.grid
            val rowCount = if (remainItem == 0) parent.grid else remainItem
            if (position >= parent.adapter!!.itemCount - rowCount) {
                outRect.bottom = baseSpacing
            }
        }
    }

    private fun createTopicBanner(view: ViewGroup): RecyclerView {
        val context = view.context
        val recyclerView = RecyclerView(context)
        // A vertical linear list with one topic banner per row.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = TopicBannerAdapter(data.topics)
        adapter.onTopicClick = page.bannerOnClickListener
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(TopicBannerSpacing(recyclerView))
        recyclerView.id = Ids.topicList
        return recyclerView
    }

    /**
     * Besides the item offsets, its constructor sets 8dp side padding on the list it is built for.
     */
    class TopicBannerSpacing(view: RecyclerView) : ItemDecoration() {
        private val spacing = DensityUtil.dpToPx(4f)
        init {
            view.setPadding(spacing * 2, 0, spacing * 2, 0)
        }
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every banner gets 4dp above and below, the first gets 12dp on top and the last 12dp
            // at the bottom, so a single banner gets both.
            outRect.top = spacing
            outRect.bottom = spacing
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = spacing * 3
            }
            if(position == parent.adapter!!.itemCount-1){
                outRect.bottom = spacing * 3
            }
        }
    }

    /**
     * One page per category, plus one when topics are shown or the custom count isn't none.
     */
    override fun getCount() = data.categories.size + (if (page.showTopics || !page.isCustomCountNone) 1 else 0)
    /**
     * With 3 categories and topics shown, the count is 4: position 0 is the banner and 1 to 3 are
     * categories[0] to [2]. With neither leading page the count is 3, and the shift below makes
     * position 0 read categories[0].
     */
    override fun getPageTitle(position: Int): CharSequence {
        var pos = position
        // no topics page and no custom page: index 0 is the first category
        if (!page.showTopics && page.isCustomCountNone) {
            pos += 1
        }
        val first = pos == 0
        val id: String
        id = if (first) {
            if (page.showTopics) {
                App.inst.getString(CategoryKeys.topicsTab)
            } else {
                App.inst.getString(CategoryKeys.customTab)
            }
        } else {
            data.categories[pos - 1].category.name
        }
        return id
    }

    /**
     * Uses the same shift as getPageTitle so each page matches its title; every call builds a new
     * RecyclerView.
     */
    override fun getItem(view: ViewGroup, position: Int): RecyclerView {
        var pos = position
        // no topics page and no custom page: index 0 is the first category
        if (!page.showTopics && page.isCustomCountNone) {
            pos += 1
        }
        return if (pos == 0) {
            if (page.showTopics) {
                createTopicBanner(view)
            } else {
                createCustomGrid(view)
            }
        } else {
            createCategoryGrid(view, pos)
        }
    }
}
