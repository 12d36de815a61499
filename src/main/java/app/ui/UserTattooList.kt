/*
 * Shows the user's own tattoos in a grid RecyclerView. An add item opens the drawing screen, or a
 * creation dialog when no draws are left, and tapping a tattoo opens an options dialog. That
 * dialog is built on first use and reused afterwards; its listener removes the tattoo from the
 * adapter and refreshes the list. The adapter's subscriptions live in a local CompositeDisposable
 * that is cleared when the view leaves the window.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TattooAdapter
import com.cyroren.tattoo.ui.dlg.CreateTattooDialog
import app.tattoo.dialog.TattooOptionsDialog
import app.tattoo.fragment.DrawingFragment
import app.util.ColorUtils
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import me.solvino.common.function.DensityUtils as DensityUtil
import me.solvino.common.base.LifeFragmentCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import res.AnimationRes
import res.Ids

class UserTattooList(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelfAdaptionRecyclerView(context, attrs, defStyleAttr), RemovableView {
    private val disposables = CompositeDisposable()
    private val padding = DensityUtil.dp(8f)
    private val tattooAdapter = TattooAdapter(disposables)
    /**
     * NONE skips synchronization. In the shown code the dialog is only reached through
     * selectTattoo, from an item click.
     */
    private val dialogLazy = lazy(LazyThreadSafetyMode.NONE) { createDialog(context) }

    init {
        id = Ids.userTattooList
        setEnableAppBarLayoutFix(true)
        adapter = tattooAdapter
        setPadding(padding, 0, padding, 0)
        tattooAdapter.setOnAddClick { openDrawingBoard(context) }
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = ColorUtils.dpToPx(App.inst, 4f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The first row gets a top offset of twice the spacing, and the last row gets a
                // bottom offset. For example, with grid 3 and 7 items, count is 1, so only
                // position 6 gets the bottom offset. With 6 items, count is 0, so positions 3 to 5
                // get it.
                val position = parent.getChildAdapterPosition(view)
                if (position < grid) {
                    outRect.top = 2 * spacing
                } else {
                    val itemCount = parent.adapter!!.itemCount
                    val count = itemCount % grid
                    if (position >= itemCount - if (count == 0) grid else count) {
                        outRect.bottom = spacing
                    }
                }
            }
        })
        // Assumes the adapter never reports a null tattoo; a null would throw here.
        tattooAdapter.setOnItemClick { tattoo -> selectTattoo(tattoo!!) }
    }

    /**
     * A no-op, because this list places no views outside itself.
     */
    override fun removeFromLayout() {}
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose, so the same container can take new subscriptions after the
        // view is attached again.
        disposables.clear()
    }

    private fun openDrawingBoard(context: Context) {
        // Opens drawing when draws remain or draws are unlimited. The replace is added to the back
        // stack so Back returns to this list. Allowing state loss lets the commit go through after
        // the state has been saved.
        if (App.inst.storage.remainingDrawCount() > 0 || App.inst.storage.hasUnlimitedDraws()) {
            val activity = LifeFragmentCompat.getLifeFragment(context).activity
            activity.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    AnimationRes.enter,
                    AnimationRes.exit,
                    AnimationRes.popEnter,
                    AnimationRes.popExit
                )
                .replace(Ids.fragmentContainer, DrawingFragment.newInstance(null), "DrawingBoardFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss()
        } else {
            CreateTattooDialog(context).show()
        }
    }

    private fun createDialog(context: Context): TattooOptionsDialog {
        val dialog = TattooOptionsDialog(context)
        dialog.setListener {
            tattoo -> refreshTattoo(tattoo)
        }
        return dialog
    }

    private fun selectTattoo(tattoo: UserTattoo) {
        dialogLazy.value.showPhoto(tattoo)
    }

    private fun refreshTattoo(tattoo: UserTattoo) {
        // Refreshes only when the adapter reports that it removed the tattoo.
        if (tattooAdapter.removeTattoo(tattoo)) {
            tattooAdapter.notifyDataSetChanged()
        }
    }
}
