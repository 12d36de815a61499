// Stand-in for me.solvino's DensityUtils (vendor library, not served): dp to pixels and screen size.
package me.solvino.common.function

import android.content.res.Resources

object DensityUtils {
    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dp(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp(dp)

    @JvmStatic
    fun screenWidth(): Int = metrics.widthPixels

    /** A screen of 600dp or more on its short side. */
    @JvmStatic
    fun isLargeScreen(): Boolean = minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density >= 600

    @JvmStatic
    fun isTablet(): Boolean = isLargeScreen()

    @JvmStatic
    fun getScreenWidth(): Int = screenWidth()

    @JvmStatic
    fun isPad(): Boolean = isLargeScreen()

    @JvmStatic
    fun dip2px(dp: Float): Int = dp(dp)

    /** Pixels to scaled pixels, for TextView.setTextSize. */
    @JvmStatic
    fun px2sp(px: Float): Float = px / metrics.scaledDensity
}
