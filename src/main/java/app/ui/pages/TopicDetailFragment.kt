/*
 * Fills a topic detail page hosted by a TopicView. bindTopic picks a topic from the home view
 * model's data, builds its tattoo grid adapter and sends the title, header image and colours to
 * the host. setTopicId and setTopicIndex are meant to run before bindTopic: the index is clamped
 * into range, and a non-zero id overrides it. Tapping a grid item opens a TattooPreviewDialog
 * created on first use, and GridSpacingDecoration adds spacing above the first row and below the
 * last.
 */
package app.ui.pages

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TopicTattooAdapter
import app.ads.DisposableHolder
import app.tattoo.dialog.TattooPreviewDialog
import app.tattoo.fragment.TopicFragment
import app.util.ColorUtils
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import contract.TopicView
import R.HomeViewModel
import me.solvino.common.base.LifeFragmentCompat

class TopicDetailFragment : DisposableHolder<TopicView, TopicFragment>() {
    /**
     * Zero means no id was given, so the index alone chooses the topic.
     */
    private var topicId: Long = 0
    private var topicIndex: Int = 0

    private val adapterLazy =
        lazy(LazyThreadSafetyMode.NONE) { TattooPreviewDialog(secondary.requireContext()) }
    private val adapter: TattooPreviewDialog get() = adapterLazy.value

    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        // Store the spacing constant as a final field
        private val spacingPx: Int = ColorUtils.dpToPx(App.inst, 4f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // The cast requires the grid to be a SelfAdaptionRecyclerView, whose grid value is
            // used as the span count.
            val recycler = parent as SelfAdaptionRecyclerView
            val spanCount = recycler.grid
            if (position < spanCount) {
                outRect.top = spacingPx
            }
            // With 10 items and 3 spans the last row holds 10 % 3 = 1 item, so only position 9
            // gets bottom spacing; with 9 items the remainder 0 becomes 3, covering positions 6 to
            // 8.
            val lastSpanCount = parent.adapter!!.itemCount % spanCount
            val spanCountCorrect = if (lastSpanCount == 0) spanCount else lastSpanCount
            if (position >= (recycler.adapter!!.itemCount - spanCountCorrect)) {
                outRect.bottom = spacingPx
            }
        }
    }

    fun bindTopic() {
        val topics = HomeViewModel.getForActivity(
            LifeFragmentCompat.getLifeFragment(secondary.requireContext()).activity
        ).getHomeData().topics
        // Clamps the index into the list, so 7 with five topics becomes 4.
        if (topicIndex < 0) {
            topicIndex = 0
        }
        if (topicIndex >= topics.size) {
            topicIndex = topics.size - 1
        }
        var topic = topics[topicIndex]
        // When no topic has the id, first throws, and the topic picked by index is kept.
        if (topic.temporaryID != topicId && topicId != 0L) {
            try {
                topic = topics.first { it.temporaryID == topicId }
            } catch (e: NoSuchElementException) {
            }
        }
        val tattooAdapter = TopicTattooAdapter(topic, disposables)
        val pageHost = primary
        pageHost.setTopicAdapter(tattooAdapter)
        pageHost.topicRecycler.addItemDecoration(GridSpacingDecoration())
        val title = topic.title
        val subTitle = topic.subTitle
        pageHost.setTitleAndSubtitle(title, subTitle)
        // Cache bypass makes Picasso fetch the header image again on every bind.
        Picasso.get().load(topic.getTopImageUrlToPicasso()).memoryPolicy(
            MemoryPolicy.NO_CACHE,
            MemoryPolicy.NO_STORE
        ).into(pageHost.getTopImage())
        pageHost.setBackgroundColors(
            backgroundId = topic.getTextureId(),
            frontColor = topic.getColorInt(),
            bgColor = topic.getBgColorInt()
        )
        // Item taps go to the lazily built preview dialog, so it is created on the first tap.
        tattooAdapter.onItemClick = { tattoo ->
            adapter.showTattoo(tattoo)
        }
    }

    fun setTopicId(id: Long) {
        this.topicId = id
    }

    fun setTopicIndex(index: Int) {
        this.topicIndex = index
    }
}
