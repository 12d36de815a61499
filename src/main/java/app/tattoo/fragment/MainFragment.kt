/*
 * Hosts the home screen: a coordinator layout with a toolbar, a collapsing toolbar, a content
 * frame and bottom navigation. Each bottom-nav selection goes to a TabPageFragment controller as a
 * page number from 1 to 5. The controller is paired in onCreate and told its current page in
 * onCreateView. It is also registered weakly as the HomeViewModel refresh callback, which onStart
 * triggers and onDestroyView clears. A map of per-page SparseArray state is exposed through
 * getSavedState, written into instance state and read back in onViewStateRestored. setHost asks
 * for confirmation before exiting the app.
 */
package app.tattoo.fragment

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ads.ActivityHost
import com.cyroren.tattoo.core.BaseLifeFragment
import app.activitystack.ActivityStack
import app.binding.CoordinatorBinding
import app.ui.PhotoTabView
import app.ui.pages.TabPageFragment
import contract.MainView
import R.HomeViewModel
import R.PlaceholderViewModel
import res.CategoryKeys
import res.ColorKeys
import res.Ids
import java.lang.ref.WeakReference

class MainFragment : BaseLifeFragment(), BottomNavigationView.OnNavigationItemSelectedListener, MainView, ActivityHost {

    private lateinit var binding: CoordinatorBinding
    private var viewModel: PlaceholderViewModel? = null
    /**
     * Keyed by page number. getSavedState returns this same map, so callers edit it in place
     * rather than receiving a copy.
     */
    private val savedState = HashMap<Int, SparseArray<Parcelable>>()

    private val tabController = TabPageFragment()

    override fun getMainAreaFrame(): FrameLayout = binding.contentFrame

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getBottomNav(): BottomNavigationView = binding.bottomNavigation

    override fun getHomeAppBar(): AppBarLayout = binding.appBar

    /**
     * Whatever switchPage returns tells BottomNavigationView whether to show the item as selected;
     * unknown ids return false and leave the selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Ids.navItem4 -> tabController.switchPage(4)
            Ids.navItem1 -> tabController.switchPage(1)
            Ids.navItem2 -> tabController.switchPage(2)
            Ids.navItem3 -> tabController.switchPage(3)
            Ids.navItem5 -> tabController.switchPage(5)
            else -> false
        }
    }

    override fun getSavedState(): HashMap<Int, SparseArray<Parcelable>> {
        return savedState
    }

    override fun onDetach() {
        tabController.clearDisposables()
        super.onDetach()
    }

    /**
     * Shows an exit confirmation dialog that uses host.get() as its context.
     */
    override fun setHost(host: ActivityHost.Host) {
        val alertDialog = AlertDialog.Builder(host.get()).setTitle(CategoryKeys.dialogTitle)
            .setMessage(CategoryKeys.dialogMessage)
            .setPositiveButton(CategoryKeys.positiveText) { dialog, which ->
                onConfirmClicked(dialog, which)
            }.setNegativeButton(CategoryKeys.negativeText) { dialog, which ->
                onCancelClicked(dialog, which)
            }.create()
        alertDialog.show()
        // The buttons are recoloured only after show(), because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                host.get(), ColorKeys.positiveColor
            )
        )
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                host.get(), ColorKeys.negativeColor
            )
        )
    }

    private fun onConfirmClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // A confirm ends the app through ActivityStack, passing false.
        ActivityStack.instance.exitApp(false)
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun getContentRoot(): ConstraintLayout = binding.root

    override fun setTitle(title: String) {
        val toolbar = binding.collapsingToolbar
        toolbar.title = title
        toolbar.setExpandedTitleColor(Color.BLACK)
        toolbar.setCollapsedTitleTextColor(Color.BLACK)
        toolbar.expandedTitleGravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Does nothing when the fragment has no activity, the activity is finishing or the fragment is
     * not added. If the current page is not 3, selecting navItem3 goes through
     * onNavigationItemSelected and so calls switchPage(3). With force set, pager item 1 of the
     * PhotoTabView is also selected, provided that view exists.
     */
    fun showHome(force: Boolean) {
        val activity: Activity? = activity
        if (null == activity) {
            return
        }
        if (!activity.isFinishing && isAdded) {
            val position = tabController.getCurrentPage()
            if (position != ITEM_PAGER_HOME) {
                binding.bottomNavigation.selectedItemId = Ids.navItem3
            }
            if (force) {
                binding.root.findViewById<PhotoTabView>(Ids.mainPager)?.setCurrentItem(PAGER_HOME)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives across
        // configuration changes.
        viewModel = ViewModelProvider(this)[PlaceholderViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabController.setPair(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CoordinatorBinding.inflate(inflater, container, false)
        installToolbar(binding.toolbar, null)
        setupBottomNav()
        // tabController is a field and outlives the view, so a recreated view is switched back to
        // the page it last held.
        tabController.switchPage(tabController.getCurrentPage())
        // Held weakly so that the view model, obtained from the context, does not keep the
        // controller alive.
        HomeViewModel.getForContext(binding.root.context).refreshCallback =
            WeakReference(tabController)
        return binding.root
    }

    private fun setupBottomNav() {
        val bottomNav = binding.bottomNavigation
        bottomNav.itemTextColor = null
        bottomNav.itemIconTintList = null
        bottomNav.setOnNavigationItemSelectedListener(this)
    }

    override fun onDestroyView() {
        // Reads the context from binding.root before super.onDestroyView(). The callback is
        // cleared only if it still refers to a TabPageFragment; a callback of any other type stays
        // registered.
        val wr =HomeViewModel.getForContext(binding.root.context).refreshCallback
        val cb = wr?.get()
        if (cb is TabPageFragment) {
            HomeViewModel.getForContext(binding.root.context).refreshCallback = null
        }
        super.onDestroyView()
        uninstallToolbar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_PAGER_STATE, savedState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the registered callback gets a refresh each time the screen
        // becomes visible.
        HomeViewModel.getForContext(binding.root.context).refresh()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (null != savedInstanceState) {
            val serializable = savedInstanceState.getSerializable(KEY_PAGER_STATE)
            // Cleared before the type check, so a saved value that is not a HashMap leaves the
            // state empty rather than stale.
            savedState.clear()
            if (serializable is HashMap<*, *>) {
                savedState.clear()
                // Only the outer type is checked; the keys and values are trusted to match the
                // declared types.
                @Suppress("UNCHECKED_CAST") savedState.putAll(serializable as HashMap<Int, SparseArray<Parcelable>>)
            }
        }
    }

    companion object {
        private const val KEY_PAGER_STATE = "_p_state_"

        // Bottom navigation page of the home tab
        private const val ITEM_PAGER_HOME = 3

        // Pager item shown when the home tab is forced
        private const val PAGER_HOME = 1

        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }
}
