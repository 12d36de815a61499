/*
 * Hosts the home pages in a ViewPager and builds a tab strip for them as a separate indicator
 * view, which attachTo places into an AppBarLayout. Page data comes from the view model of the
 * hosting activity. One adapter feeds both the pages and the tab count and titles, so the pages
 * and the tabs stay in step. removeFromLayout takes the strip out again, and it also runs when the
 * pager leaves the window. When topics are hidden, a background database count sets
 * isCustomCountNone, and then both adapters are refreshed on the main thread.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.adapter.HomePagerAdapter
import app.adapter.OnItemClickListener
import app.tattoo.dialog.TattooPreviewDialog
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.entity.TopicEntity
import com.google.android.material.appbar.AppBarLayout
import com.cyroren.tattoo.database.Database
import me.solvino.common.function.DensityUtils as DensityUtil
import me.solvino.common.base.LifeFragmentCompat
import com.cyroren.tattoo.ui.view.CapsColorTransitionPagerTitleView as TabTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import res.Dimens
import res.Ids
import ui.tattoo.ScreenNavigator
import R.HomeViewModel

class HomeTattooPager(
    context: Context,
    d: CompositeDisposable,
    val showTopics: Boolean = true
) : ViewPager(context), RemovableView {
    /**
     * Starts false. It becomes true only when showTopics is false and the user tattoo table turns
     * out to have fewer than one row. Until the background count returns, it keeps its initial
     * value.
     */
    var isCustomCountNone: Boolean = false
    private var appBarLayout: AppBarLayout? = null
    private val indicator: MagicIndicator = MagicIndicator(context)
    /**
     * Read from the view model obtained for the activity of this context's life fragment. The
     * pager does not own this data; it only reads it.
     */
    private val data: HomeWrapData =
        HomeViewModel.getForActivity(LifeFragmentCompat.getLifeFragment(context).activity).homeData
    /**
     * The adapter is given the caller's disposable container and this pager, so its subscriptions
     * are added to d rather than to a container owned here.
     */
    private val adapter: HomePagerAdapter = HomePagerAdapter(data, d, this)

    /**
     * The default click opens the topic screen for the clicked entity and its position. Callers
     * may replace it or set it to null.
     */
    var bannerOnClickListener: OnItemClickListener? = object : OnItemClickListener {
        override fun onItemClick(entity: TopicEntity, position: Int) {
            ScreenNavigator.showTopic(context, position, entity)
        }
    }

    /**
     * The default routes through saveTattoo, which opens a preview dialog showing the tattoo.
     */
    var tattooOnClickListener: (Tattoo) -> Unit = { tattoo ->
        saveTattoo(context, tattoo)
    }

    /**
     * Null by default; no code here sets or calls it.
     */
    var customTattooClickListener: ((UserTattoo?) -> Unit)? = null

    private fun saveTattoo(context: Context, tattoo: Tattoo) {
        TattooPreviewDialog(context).showTattoo(tattoo)
    }

    /**
     * Count and titles are read from the pager's adapter. When that adapter's contents change, the
     * navigator must be notified as well, as the init block does.
     */
    inner class HomeIndicatorAdapter : CommonNavigatorAdapter() {
        private val padding = DensityUtil.dp(16f)
        override fun getCount(): Int {
            return adapter.count
        }

        /**
         * Uses the pager's context and ignores the parameter. The fill color is a fixed ARGB
         * constant.
         */
        public override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = WrapPagerIndicator(this@HomeTattooPager.context)
            indicator.setFillColor(-0x2800)
            return indicator
        }

        public override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val title = TabTitleView(this@HomeTattooPager.context)
            title.normalColor = Color.GRAY
            title.selectedColor = Color.BLACK
            title.setTextSize(18f)
            title.gravity = Gravity.CENTER
            title.text = adapter.getPageTitle(index)
            // The vertical padding is padding shr 4, which is padding / 16. For example, if
            // dp(16f) yields 48 px, the title gets 48 px on each side and 3 px on top and bottom.
            title.setPadding(padding, padding shr 4, padding, padding shr 4)
            // Tapping a tab moves the pager. The ViewPagerHelper binding then animates the
            // indicator to match.
            title.setOnClickListener { view ->
                currentItem = index
            }
            return title
        }
    }

    /**
     * Runs a database query, so the init block calls it on the io scheduler only.
     */
    private fun hasNoTattoos(): Boolean {
        return Database.getInst().userTattooDao().count() < 1
    }

    /**
     * The pager adapter is set before the navigator is built, so that getCount already sees it.
     * bind forwards page scroll and selection events to the indicator.
     */
    init {
        id = Ids.homePager
        setAdapter(adapter)
        val navigator = CommonNavigator(context)
        navigator.setAdapter(HomeIndicatorAdapter())
        indicator.setNavigator(navigator)
        ViewPagerHelper.bind(indicator, this)
        // Only when topics are hidden: the count runs on io and its result is delivered on the
        // main thread. An error is only printed, which leaves isCustomCountNone false. The
        // subscription goes into d, so its owner can cancel it.
        if (!showTopics) {
            d.add(
                Observable.fromCallable { hasNoTattoos() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isNone ->
                        isCustomCountNone = isNone
                        // Pages and tab titles are served by two separate adapters, so both must
                        // be refreshed.
                        adapter.notifyDataSetChanged()
                        navigator.notifyDataSetChanged()
                    }, Throwable::printStackTrace)
            )
        }
    }

    /**
     * Does nothing unless attachTo has run. After removing the indicator from the app bar, it
     * checks the parent again in case the indicator sits in some other ViewGroup; exceptions from
     * that removal are printed, not thrown. Clearing appBarLayout makes later calls no-ops.
     */
    public override fun removeFromLayout() {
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
     * The toolbar argument is not used. A width of -1 is MATCH_PARENT, and the height comes from a
     * dimension resource.
     */
    fun attachTo(layout: AppBarLayout, toolbar: Toolbar) {
        appBarLayout = layout
        val lp = ViewGroup.LayoutParams(
            -1,
            App.inst.resources.getDimensionPixelOffset(Dimens.indicatorHeight)
        )
        layout.addView(indicator, lp)
    }

    /**
     * Takes the indicator out of the app bar so that it does not outlive the pager there.
     */
    override fun onDetachedFromWindow() {
        removeFromLayout()
        super.onDetachedFromWindow()
    }
}
