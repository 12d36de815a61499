// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served): a tab strip
// bound to a ViewPager; titles change colour when selected and an indicator sits behind the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.view.View

interface IPagerIndicator {
    /** Moves the indicator behind the title view of the selected page. */
    fun onPageSelected(title: View)
}
