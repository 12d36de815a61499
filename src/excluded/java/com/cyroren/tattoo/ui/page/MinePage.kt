/*
 * A two-tab ViewPager whose tab strip (a MagicIndicator) is built here but shown inside a host
 * AppBarLayout. The host calls addTabLayoutToAppBar to insert the strip, and detaching from the
 * window takes it out again. Page content comes from MineViewPagerAdapter, which is given this
 * page and a shared disposable container. The two click lambdas are public, so the page's content
 * can read them and a host can replace them. The first attach that meets the rate-dialog
 * conditions shows the dialog once and clears the flags that allowed it.
 */
package com.cyroren.tattoo.ui.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.cyroren.tattoo.R
import com.cyroren.tattoo.adapter.MineViewPagerAdapter
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.processor.HomeProcessor
import com.cyroren.tattoo.ui.AppConfig
import com.cyroren.tattoo.ui.action.GotoHelper
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.cyroren.tattoo.ui.view.CapsColorTransitionPagerTitleView
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.getSdkX
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.AttrUtils
import me.solvino.common.function.DensityUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

@SuppressLint("ViewConstructor")
class MinePage constructor(context: Context, processor: HomeProcessor) : ViewPager(context), AppBarHook {

    /**
     * The strip is never a child of this pager; it lives in the app bar and is linked to the pager
     * in init.
     */
    private val indicator: MagicIndicator = MagicIndicator(context)
    private val settingBtn = AppCompatImageView(context)
    /**
     * Passed to MineViewPagerAdapter in init so the adapter's subscriptions are collected in this
     * one container.
     */
    private val disposables = CompositeDisposable()
    /**
     * Non-null only between addTabLayoutToAppBar and removeTabLayoutFromAppBar, so a second
     * removal does nothing.
     */
    private var bar: AppBarLayout? = null
    private var toolbar: Toolbar? = null

    /**
     * A var, so a host can replace the default jump to the home page through the processor.
     */
    var emptyOnClick: (() -> Unit)? = {
        processor.gotoHomePage()
    }
    val photoOnClick: ((UserPhotos) -> Unit)? = {
        ShareActivity.start(context, it.filePath)
    }

    /**
     * Supplies the title views and the yellow highlight for the tab strip.
     */
    inner class NavigatorAdapter : CommonNavigatorAdapter() {
        /**
         * Vertical padding below is this value shr 4, i.e. divided by 16; at density 2, 16dp is
         * 32px, giving 2px top and bottom.
         */
        private val mPadding = DensityUtils.dip2px(16f)

        /**
         * Fixed at two tabs: index 0 is titled with t_photos and any other index with t_tattoo.
         */
        override fun getCount() = 2

        override fun getIndicator(context: Context?): IPagerIndicator {
            // Uses the pager's own context, because the nullable argument is not relied on.
            val i = WrapPagerIndicator(this@MinePage.context)
            i.setFillColor(0xFFFFD800.toInt())
            return i
        }

        override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
            val v = CapsColorTransitionPagerTitleView(this@MinePage.context)
            v.normalColor = Color.GRAY
            v.selectedColor = Color.BLACK
            v.text = App.inst.getString(if (i == 0) R.string.t_photos else R.string.t_tattoo)
            v.textSize = 18f
            v.gravity = Gravity.CENTER
            // Wide screens get 1.3 times the horizontal padding, truncated: 32px becomes 41px.
            if (DensityUtils.isSW600dp()) {
                val a = (mPadding * 1.3f).toInt()
                val b = mPadding shr 4
                v.setPadding(a, b, a, b)
            } else {
                v.setPadding(mPadding, mPadding shr 4, mPadding, mPadding shr 4)
            }
            // Tapping a title switches the pager to that tab; ViewPagerHelper then moves the
            // highlight.
            v.setOnClickListener {
                currentItem = i
            }
            return v
        }

    }

    /**
     * The pager adapter and the navigator are set before bind, which forwards the pager's scroll
     * and selection events to the indicator.
     */
    init {
        id = R.id.page_mine
        adapter = MineViewPagerAdapter(disposables, this)
        val navigator = CommonNavigator(context)
        navigator.adapter = NavigatorAdapter()
        // Raw pixels, not dp, unlike the title padding.
        navigator.setPadding(32, 0, 32, 0)
        indicator.navigator = navigator
        ViewPagerHelper.bind(indicator, this)

        // SHOW_SETTINGS_BUTTON is a false constant, so neither this listener nor the toolbar
        // insertion in addTabLayoutToAppBar runs.
        if (SHOW_SETTINGS_BUTTON) {
            settingBtn.setOnClickListener { GotoHelper.gotoSettingFragment(context) }
        }
    }

    /**
     * Remembers the app bar and toolbar and adds the strip at 40dp high. The settings button's
     * params are a square of action-bar size, pinned right, which is why RTL lint is suppressed.
     */
    @SuppressLint("RtlHardcoded")
    override fun addTabLayoutToAppBar(layout: AppBarLayout, toolbar: Toolbar) {
        bar = layout
        layout.addView(indicator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(40f)))
        this.toolbar = toolbar
        val params = Toolbar.LayoutParams(
            AttrUtils.getAttrDimenPixelSize(context, R.attr.actionBarSize), Toolbar.LayoutParams.MATCH_PARENT)
                .apply { gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL }
        if (SHOW_SETTINGS_BUTTON) {
            toolbar.addView(settingBtn, params)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The rate dialog shows only when all three flags hold. It needs the hosting activity to
        // be a MainActivity with ixtafenRateDialog set, or the cast or !! throws.
        if (!AppConfig.isShowRateDialog) {
            return
        }
        if (!App.inst.parameter.isMine) {
            return
        }
        if (!App.inst.parameter.isSave) {
            return
        }
        // Cleared before the dialog is shown, and isShowRateDialog is cleared after, so later
        // attaches return early.
        App.inst.parameter.isMine = false
        val activity = LifeFragmentCompat.getLifeFragment(context).activity as MainActivity
        activity.ixtafenRateDialog!!.show()
        getSdkX().trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))
        AppConfig.isShowRateDialog = false
    }

    /**
     * The strip is taken out before super, so the app bar does not keep showing tabs for a pager
     * that is gone.
     */
    override fun onDetachedFromWindow() {
        removeTabLayoutFromAppBar()
        super.onDetachedFromWindow()
    }

    /**
     * Removes the strip from the saved bar, then from any parent it still has. Exceptions from
     * that second removal are only printed. With bar null, the call does nothing.
     */
    override fun removeTabLayoutFromAppBar() {
        bar?.apply {
            removeView(indicator)
            indicator.parent?.run {
                try {
                    (this as ViewGroup).removeView(indicator)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            bar = null
        }
    }

    companion object {
        private const val SHOW_SETTINGS_BUTTON = false
    }

}
