// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served): a tab strip
// bound to a ViewPager; titles change colour when selected and an indicator sits behind the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Lays the adapter's title views in a scrolling row over its indicator. On each selection it marks
 * one title selected and the rest deselected, then moves the indicator behind that title. The
 * library follows the pager's scroll offsets, but this stub changes colours and the indicator only
 * on whole page selections.
 */
class CommonNavigator(context: Context) : HorizontalScrollView(context) {
    private val frame = FrameLayout(context)
    private val titles = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var selected = 0
    private var adapter: CommonNavigatorAdapter? = null

    fun setAdapter(adapter: CommonNavigatorAdapter) {
        this.adapter = adapter
        notifyDataSetChanged()
    }

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(frame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun notifyDataSetChanged() {
        frame.removeAllViews()
        titles.removeAllViews()
        val a = adapter ?: return
        indicator = a.getIndicator(context)?.also { frame.addView(it as View, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) }
        for (i in 0 until a.getCount()) {
            titles.addView(a.getTitleView(context, i) as View, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        frame.addView(titles, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        onPageSelected(selected)
    }

    fun onPageSelected(position: Int) {
        selected = position
        val count = titles.childCount
        for (i in 0 until count) {
            val title = titles.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        titles.getChildAt(position)?.let { indicator?.onPageSelected(it) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        titles.getChildAt(selected)?.let { indicator?.onPageSelected(it) }
    }
}
