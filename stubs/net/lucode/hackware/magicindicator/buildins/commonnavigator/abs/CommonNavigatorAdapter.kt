// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served): a tab strip
// bound to a ViewPager; titles change colour when selected and an indicator sits behind the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
    abstract fun getIndicator(context: Context): IPagerIndicator?
}
