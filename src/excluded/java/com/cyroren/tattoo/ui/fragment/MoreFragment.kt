/*
 * Shows a MorePage inside a collapsing app bar, optionally opened at a page index passed as an
 * argument. The page is given this fragment's CompositeDisposable, which is cleared in onDestroy.
 * While the view exists, the fragment registers itself with the MainViewModel as its UI updater.
 * run() then refreshes the page's adapter, and onStart also calls it directly. A back button fades
 * in as the app bar collapses.
 */
package com.cyroren.tattoo.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import com.cyroren.tattoo.R
import com.cyroren.tattoo.ad.utils.AdFunc
import com.cyroren.tattoo.adapter.MoreViewPagerAdapter
import com.cyroren.tattoo.core.BaseLifeFragment
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.page.MorePage
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlin.math.abs
import me.solvino.common.base.LifeFragmentCompat

class MoreFragment : BaseLifeFragment(), Runnable {
    companion object {
        const val TAG = "MoreFragment"
        private const val ARG_POSITION = "_p_"

        /**
         * @param position More 的 页面序号
         */
        @JvmStatic
        fun newInstance(position: Int): MoreFragment {
            val fragment = MoreFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
            }
            return fragment
        }
    }

    private val disposable = CompositeDisposable()
    /**
     * -1 means no position argument was given.
     */
    private var position = -1
    private lateinit var morePage: MorePage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            position = it.getInt(ARG_POSITION, -1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewOf(view: View, @IdRes id: Int): T {
        return view.findViewById<View>(id) as T
    }

    @SuppressLint("PrivateResource")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // An interstitial ad is requested every time the view is created.
        AdFunc.showInterstitial(inflater.context)
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        morePage = MorePage(view.context, disposable)
        val mainFrame: FrameLayout = findViewOf(view, R.id.more_area_frame)
        val appBar: AppBarLayout = findViewOf(view, R.id.more_app_bar)
        val toolbar: Toolbar = findViewOf(view, R.id.toolbar)
        mainFrame.addView(morePage, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        installToolbar(toolbar, R.string.more)
        // Only positive positions jump, so 0 and the -1 default both leave the page's initial tab.
        if (position > 0)
            morePage.gotoPage(position)
        morePage.addTabLayoutToAppBar(appBar, toolbar)
        val btnBack: View = findViewOf(view, R.id.go_back)
        btnBack.setOnClickListener {
            LifeFragmentCompat.getLifeFragment(view.context).goBack()
        }
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val total = if (layout.totalScrollRange <= 0) 1f else {
                layout.totalScrollRange.toFloat()
            }
            // Collapsed fraction: 0 when fully expanded and 1 when fully collapsed.
            val offset = abs(verticalOffset) / total
            if (offset < 0.7f)
                btnBack.visibility = View.INVISIBLE
            else {
                btnBack.visibility = View.VISIBLE
                // Maps the collapsed fraction 0.7–1 to alpha 0.625–1; for example, 0.8 gives 0.75.
                // Values above 1 are capped at 1.
                val t = offset * 1.25f - 0.25f
                btnBack.alpha = if (t > 1f) 1f else t
            }
        })
        // A weak reference, so the view model does not keep this fragment alive.
        MainViewModel.createOrGetFromLifeFragment(morePage.context).updateUI =
                WeakReference(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The disposable belongs to the fragment rather than the view, so it is cleared only in
        // onDestroy. clear() leaves it reusable by a MorePage created for a later view.
        disposable.clear()
    }

    override fun onDestroyView() {
        (MainViewModel.createOrGetFromLifeFragment(morePage.context)).let {
            // The updater is cleared only if it is still this fragment, so one registered later by
            // another screen is not dropped.
            if (it.updateUI?.get() == this)
                it.updateUI = null
        }
        uninstallToolbar()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        run()
    }

    override fun run() {
        // Nothing happens until the page has an adapter; only a MoreViewPagerAdapter also gets
        // notifyPrimaryItem.
        val adapter = morePage.adapter ?: return
        adapter.notifyDataSetChanged()
        if (adapter is MoreViewPagerAdapter)
            adapter.notifyPrimaryItem()
    }
}
