// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served): a tab strip
// bound to a ViewPager; titles change colour when selected and an indicator sits behind the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A title whose text takes selectedColor when its page is selected and normalColor otherwise. */
open class ColorTransitionPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    var normalColor = 0
    var selectedColor = 0

    init {
        gravity = Gravity.CENTER
    }

    open fun getContentLeft(): Int = left + (width - paint.measureText(text.toString()).toInt()) / 2

    open fun getContentRight(): Int = getContentLeft() + paint.measureText(text.toString()).toInt()

    open fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(if (enterPercent >= 0.5f) selectedColor else normalColor)
    }

    open fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(if (leavePercent >= 0.5f) normalColor else selectedColor)
    }

    override fun onSelected(index: Int, totalCount: Int) = onEnter(index, totalCount, 1f, true)

    override fun onDeselected(index: Int, totalCount: Int) = onLeave(index, totalCount, 1f, true)
}
