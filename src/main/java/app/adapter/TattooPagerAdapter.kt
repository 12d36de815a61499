/*
 * Builds a two-page pager in which page 0 is a grid of the user's photos and page 1 a grid of
 * their tattoos. Each page is a new SelfAdaptionRecyclerView with its own adapter, 4dp side
 * padding and a row-spacing decoration. Photo clicks and empty-cell clicks go to listeners on
 * page. A tattoo click opens TattooOptionsDialog, whose result flows through refreshIfChanged back
 * into the same adapter.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.cyroren.tattoo.adapter.RecyclerViewStateCachePagerAdapter as TopicPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.tattoo.dialog.TattooOptionsDialog
import app.ui.PhotoTabView
import app.util.ColorUtils
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import me.solvino.common.function.DensityUtils as DensityUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import res.CategoryKeys

class TattooPagerAdapter(private val disposables: CompositeDisposable, private val page: PhotoTabView) : TopicPagerAdapter() {

    private fun createPhotoGrid(view: ViewGroup): RecyclerView {
        val context = view.context
        val recyclerView = SelfAdaptionRecyclerView(context)
        val adapter = PhotoListAdapter(disposables)
        adapter.itemClickListener = page.photoOnClick
        adapter.addClickListener = page.emptyOnClick
        recyclerView.adapter = adapter
        recyclerView.setPadding(spacing, 0, spacing, 0)
        recyclerView.addItemDecoration(PhotoGridSpacing())
        return recyclerView
    }

    private fun createTattooGrid(view: ViewGroup): RecyclerView {
        val context = view.context
        val recyclerView = SelfAdaptionRecyclerView(context)
        val adapter = TattooListAdapter(disposables)
        // The listener captures this adapter, so the dialog's result updates the grid the tattoo
        // was clicked in.
        adapter.itemClickListener = { tattoo -> createTattooCard(view, adapter, tattoo) }
        adapter.addClickListener = page.emptyOnClick
        recyclerView.adapter = adapter
        recyclerView.setPadding(spacing, 0, spacing, 0)
        recyclerView.addItemDecoration(TattooGridSpacing())
        return recyclerView
    }

    private fun createTattooCard(
        view: ViewGroup,
        adapter: TattooListAdapter,
        tattoo: UserTattoo
    ) {
        val context = view.context
        val tattooDialog = TattooOptionsDialog(context)
        // Called with a UserTattoo from the dialog, which refreshIfChanged tries to remove from
        // this grid's adapter.
        tattooDialog.setListener {
            refreshIfChanged(adapter, it)
        }
        tattooDialog.showPhoto(tattoo)
    }

    private fun refreshIfChanged(adapter: TattooListAdapter, item: UserTattoo) {
        // removeTattoo returns whether the list changed, and the full refresh runs only then.
        val notify = adapter.removeTattoo(item)
        if (notify) adapter.notifyDataSetChanged()
    }

    /**
     * Fixed at two pages; getPageTitle and getItem treat 0 as photos and any other position as
     * tattoos.
     */
    override fun getCount() = 2
    override fun getPageTitle(position: Int): CharSequence {
        val context = App.inst
        val id = if (position == 0) CategoryKeys.photoTab else CategoryKeys.tattooTab
        return context.getString(id)
    }

    override fun getItem(view: ViewGroup, position: Int) =
        if (position == 0) createPhotoGrid(view)
        else createTattooGrid(view)

    /**
     * Declared after the methods but set when the adapter is constructed, so it is ready before
     * getItem can run.
     */
    private val spacing = DensityUtil.dpToPx(4f)

    /**
     * Gives the first row a top gap and the last row a bottom gap. The last row holds itemCount %
     * grid items, or a full row when that is 0. The cast requires a SelfAdaptionRecyclerView
     * parent.
     */
    class PhotoGridSpacing : ItemDecoration() {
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
                outRect.top = spacing
            }
            val remainItem = parent.adapter!!.itemCount % parent.grid
            val rowCount = if (remainItem == 0) parent.grid else remainItem
            if (position >= parent.adapter!!.itemCount - rowCount) {
                outRect.bottom = spacing
            }
        }
    }

    /**
     * Same spacing rule as PhotoGridSpacing, applied to the tattoo grid.
     */
    class TattooGridSpacing : ItemDecoration() {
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
                outRect.top = spacing
            }
            val remainItem = parent.adapter!!.itemCount % parent.grid
            val rowCount = if (remainItem == 0) parent.grid else remainItem
            if (position >= parent.adapter!!.itemCount - rowCount) {
                outRect.bottom = spacing
            }
        }
    }
}
