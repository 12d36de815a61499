/*
 * Shows the user's photos in a two-page ViewPager, with a tab indicator that attachTo inserts into
 * an AppBarLayout. removeFromLayout takes the indicator out, and so does detaching from the
 * window. Two lambdas route clicks. The empty-state click switches the hosting TabPageFragment to
 * its home tab, and a photo click opens the share screen with the photo's file path. Attaching to
 * the window may also show a rate prompt once, gated by a global flag and three stored settings
 * checked in order.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import analytics.RateConfig
import app.adapter.TattooPagerAdapter
import app.ui.pages.TabPageFragment
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.google.android.material.appbar.AppBarLayout
import me.solvino.common.function.DensityUtils as DensityUtil
import display.ThemeUtil
import me.solvino.common.base.LifeFragmentCompat
import com.cyroren.tattoo.ui.view.CapsColorTransitionPagerTitleView as TabTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import res.CategoryKeys
import res.Ids

/**
 * processor is captured only by the emptyOnClick lambda.
 */
class PhotoTabView(context: Context, processor: TabPageFragment) : ViewPager(context),
    RemovableView {
    private var appBarLayout: AppBarLayout? = null
    private val indicator: MagicIndicator = MagicIndicator(context)
    private var toolbar: Toolbar? = null
    private val emptyImage: AppCompatImageView = AppCompatImageView(context)
    /**
     * Created per view and handed to the pager adapter.
     */
    private val disposables = CompositeDisposable()

    /**
     * A nullable var, so callers can replace the empty click or remove it.
     */
    var emptyOnClick: (() -> Unit)? = { emptyClick(processor) }
    val photoOnClick: (UserPhotos) -> Unit =
        { photo ->
            sharePhoto(context, photo)
        }

    private fun emptyClick(tab: TabPageFragment) {
        tab.selectHomeTab()
    }

    private fun sharePhoto(context: Context, photos: UserPhotos) {
        ShareActivity.start(context, photos.filePath)
    }

    init {
        id = Ids.photoPager
        // The adapter receives this view along with the disposables.
        setAdapter(TattooPagerAdapter(disposables, this))
        val navigator = CommonNavigator(context)
        navigator.setAdapter(IndicatorAdapter())
        // These are raw pixels, not dp, so the 32 px inset stays the same at every screen density.
        navigator.setPadding(32, 0, 32, 0)
        indicator.setNavigator(navigator)
        ViewPagerHelper.bind(indicator, this)
    }

    /**
     * Same removal sequence as the home pager. Nulling appBarLayout makes repeated calls do
     * nothing.
     */
    override fun removeFromLayout() {
        if (appBarLayout != null) {
            appBarLayout!!.removeView(indicator)
            val parent = indicator.parent
            if (parent != null) {
                try {
                    (parent as ViewGroup).removeView(indicator)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            appBarLayout = null
        }
    }

    /**
     * Stores the toolbar, which nothing shown here reads.
     */
    fun attachTo(layout: AppBarLayout, toolbar: Toolbar) {
        appBarLayout = layout
        // Full width, 40dp high.
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(40f))
        layout.addView(indicator, lp)
        this.toolbar = toolbar
        // These layout params are built but never applied to a view.
        val lp2 = Toolbar.LayoutParams(
            ThemeUtil.attrToPx(context, R.attr.actionBarSize), Toolbar.LayoutParams.MATCH_PARENT
        )
        lp2.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
    }

    /**
     * Each check returns early, so the prompt needs all four conditions: the global flag, rate
     * enabled, rate pending, and then the host activity's SDK.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!RateConfig.isShowRateDialog) {
            return
        }
        if (!App.inst.storage.isRateEnabled()) {
            return
        }
        if (!App.inst.storage.isRatePending()) {
            return
        }
        // Pending is cleared before the prompt is shown, so a later attach will not show it again
        // even if showing fails.
        App.inst.storage.setRatePending(false)
        // Assumes the host activity is MainActivity and that getSdk returns non-null. Otherwise
        // the cast or the !! throws.
        val appCompatActivity = LifeFragmentCompat.getLifeFragment(context).activity
        (appCompatActivity as MainActivity).getSdk()!!.show()
        // Records a popup event whose popup_id is "rate".
        sdkX.trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))
        // Clearing the global flag makes every later attach in this process return at the first
        // check.
        RateConfig.isShowRateDialog = false
    }

    override fun onDetachedFromWindow() {
        removeFromLayout()
        super.onDetachedFromWindow()
    }

    companion object {}

    /**
     * The tab count is fixed at 2, matching the two title keys chosen by index.
     */
    inner class IndicatorAdapter : CommonNavigatorAdapter() {
        private val padding = DensityUtil.dp(16f)
        override fun getCount(): Int {
            return 2
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = WrapPagerIndicator(this@PhotoTabView.context)
            indicator.setFillColor(-0x2800)
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val title = TabTitleView(this@PhotoTabView.context)
            title.normalColor = Color.GRAY
            title.selectedColor = Color.BLACK
            // Index 0 gets the first title, and any other index gets the second.
            title.text = App.inst.getString(if (index == 0) CategoryKeys.firstTabTitle else CategoryKeys.secondTabTitle)
            title.textSize = 18f
            title.gravity = Gravity.CENTER
            // On large screens the horizontal padding is widened by 1.3 and truncated. For
            // example, 48 px becomes 62 px (62.4 truncated), while the vertical padding stays
            // padding shr 4.
            if (DensityUtil.isLargeScreen()) {
                val paddingH = (padding * 1.3f).toInt()
                title.setPadding(paddingH, padding shr 4, paddingH, padding shr 4)
            } else {
                title.setPadding(padding, padding shr 4, padding, padding shr 4)
            }

            // Tapping a title selects its page, and the bound indicator follows.
            title.setOnClickListener { view ->
                currentItem = index
            }
            return title
        }

    }

}
