/*
 * A ViewPager whose pages and titles come from MoreViewPagerAdapter, built over the HomeWrapData
 * held by the host activity's MainViewModel. Its tab strip is added to a host AppBarLayout through
 * addTabLayoutToAppBar and removed on detach. When showTopics is false, a background count of user
 * tattoos sets isCustomCountNone and then refreshes both the pager adapter and the tab navigator.
 * Click behaviour for topics, tattoos and custom tattoos is held in public vars so a host can
 * replace it. gotoPage defers page changes until layout.
 */
package com.cyroren.tattoo.ui.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.cyroren.tattoo.R
import com.cyroren.tattoo.adapter.BannerRecyclerAdapter
import com.cyroren.tattoo.adapter.MoreViewPagerAdapter
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.action.GotoHelper
import com.cyroren.tattoo.ui.dlg.TryTattooDialog
import com.cyroren.tattoo.ui.view.CapsColorTransitionPagerTitleView
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

@SuppressLint("ViewConstructor")
class MorePage constructor(
        context: Context, d: CompositeDisposable,
        val showTopics: Boolean = true) :
    ViewPager(context), AppBarHook {

    private val indicator: MagicIndicator = MagicIndicator(context)
    /**
     * Found through the hosting activity, so the context must resolve to a life fragment that has
     * an activity when this page is built.
     */
    private val data: HomeWrapData = MainViewModel.createOrGet(LifeFragmentCompat.getLifeFragment(context).activity).data
    /**
     * Built before init runs, because both adapter = innerAdapter and the navigator's count depend
     * on it.
     */
    private val innerAdapter = MoreViewPagerAdapter(data, d, this)
    private var bar: AppBarLayout? = null
    /**
     * True only when a user tattoo count came back below 1. It stays false until that query
     * returns and is never set when showTopics is true.
     */
    var isCustomCountNone = false

    /**
     * Null by default; this page sets no handler here.
     */
    var customTattooClickListener: ((entity: UserTattoo) -> Unit)? = null
    /**
     * By default opens the topics screen at the tapped banner position.
     */
    var bannerOnClickListener: BannerRecyclerAdapter.OnClickCallback? =
        object : BannerRecyclerAdapter.OnClickCallback {
            override fun topicOnClickListener(entity: TopicEntity, position: Int) {
                GotoHelper.gotoTopicsFragment(context, position, entity)
            }
        }
    /**
     * Non-null, so a tattoo tap always has an action; the default opens a try-on dialog for the
     * entity.
     */
    var tattooOnClickListener: ((entity: Tattoo) -> Unit) = { entity ->
        TryTattooDialog(context).show(entity)
    }

    inner class NavigatorAdapter : CommonNavigatorAdapter() {
        private val mPadding = DensityUtils.dip2px(16f)

        /**
         * Follows the pager adapter, so after navigator.notifyDataSetChanged the tab count matches
         * the pages.
         */
        override fun getCount() = innerAdapter.count

        override fun getIndicator(context: Context?): IPagerIndicator {
            val i = WrapPagerIndicator(this@MorePage.context)
            i.setFillColor(0xFFFFD800.toInt())
            return i
        }

        override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
            val v = CapsColorTransitionPagerTitleView(this@MorePage.context)
            v.normalColor = Color.GRAY
            v.selectedColor = Color.BLACK
            v.textSize = 18f
            v.gravity = Gravity.CENTER
            // Titles come from the pager adapter, so tab labels stay in step with its pages.
            v.text = innerAdapter.getPageTitle(i)
            // Horizontal padding is 16dp, and vertical is that divided by 16 through shr 4.
            v.setPadding(mPadding, mPadding shr 4, mPadding, mPadding shr 4)
            v.setOnClickListener {
                currentItem = i
            }
            return v
        }
    }

    init {
        id = R.id.page_more
        adapter = innerAdapter

        val navigator = CommonNavigator(context)
        navigator.adapter = NavigatorAdapter()
        indicator.navigator = navigator
        ViewPagerHelper.bind(indicator, this)

        // The count query runs only when topics are hidden.
        if (!showTopics) {
            d.add(
                Observable.fromCallable {
                    // Runs on the io scheduler. A count of 0 gives true, and any positive count
                    // gives false.
                    val count = Database.inst.userTattoosDao().count()
                    count < 1
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // The flag is set before either notify so the adapters read the new value.
                        // The pager adapter is refreshed first because the navigator's count reads
                        // innerAdapter.count.
                        isCustomCountNone = it
                        innerAdapter.notifyDataSetChanged()
                        navigator.notifyDataSetChanged()
                    }, Throwable::printStackTrace)
            )
        }
    }

    /**
     * The toolbar argument is not used here. The strip's height comes from the tab_layout_height
     * dimension.
     */
    override fun addTabLayoutToAppBar(layout: AppBarLayout, toolbar: Toolbar) {
        bar = layout
        layout.addView(
            indicator, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                App.inst.resources.getDimensionPixelOffset(R.dimen.tab_layout_height)
            )
        )
    }

    /**
     * Ignores out-of-range pages: with 2 pages, 2 and -1 are dropped. Before the first layout, the
     * same check and jump are posted to run later, without animation.
     */
    fun gotoPage(page: Int) {
        if (ViewCompat.isLaidOut(this)) {
            if (innerAdapter.count > page && page > -1) {
                setCurrentItem(page, false)
            }
        } else {
            post {
                if (innerAdapter.count > page && page > -1) {
                    setCurrentItem(page, false)
                }
            }
        }
    }

    /**
     * The strip is taken out of the app bar before super detaches this view.
     */
    override fun onDetachedFromWindow() {
        removeTabLayoutFromAppBar()
        super.onDetachedFromWindow()
    }

    /**
     * Removes the strip from the saved bar, then from any remaining parent, printing failures.
     * Clearing bar makes repeat calls do nothing.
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
}
