// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served): a tab strip
// bound to a ViewPager; titles change colour when selected and an indicator sits behind the selected one.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MagicIndicator(context: Context) : FrameLayout(context) {
    private var navigator: CommonNavigator? = null

    fun setNavigator(navigator: CommonNavigator) {
        this.navigator = navigator
        removeAllViews()
        addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
