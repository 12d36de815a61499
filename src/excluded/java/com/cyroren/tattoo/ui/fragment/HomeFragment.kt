/*
 * Runs the app's main screen: a collapsing toolbar, a main frame and a bottom navigation bar whose
 * item selections become numbered page switches on a HomeProcessor. The processor starts in
 * onCreate with this fragment as its view and host, and stops in onDetach. It reaches the layout
 * through the toolbar, frame, bottom-nav and view-state getters. A map of saved view states is
 * written to the instance-state bundle and read back on restore. While the view exists, the shared
 * MainViewModel holds a weak reference to the processor as its UI updater.
 */
package com.cyroren.tattoo.ui.fragment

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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.cyroren.tattoo.R
import com.cyroren.tattoo.contract.HomeContract
import com.cyroren.tattoo.core.BaseLifeFragment
import com.cyroren.tattoo.core.OnBackPressed
import com.cyroren.tattoo.databinding.FragmentHomeBinding
import com.cyroren.tattoo.models.HomeViewModel
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.processor.HomeProcessor
import com.cyroren.tattoo.ui.page.MinePage
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference
import me.solvino.common.base.app.AppManager

class HomeFragment : BaseLifeFragment(), BottomNavigationView.OnNavigationItemSelectedListener,
    HomeContract.View, OnBackPressed {
    companion object {
        const val TAG = "_HomeFragment_"
        const val PAGE_STATE = "_p_state_"

        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Saved view-hierarchy states keyed by an Int; the fragment only persists and restores this
     * map, and getViewState exposes the same instance.
     */
    private val viewStateById = hashMapOf<Int, SparseArray<Parcelable>>()

    private lateinit var binding: FragmentHomeBinding

    /**
     * A back press asks for confirmation: the positive button calls appExit(false) on the
     * AppManager singleton, and the negative button only closes the dialog.
     */
    override fun goBack(back: OnBackPressed.OnBackParameter) {
        AlertDialog.Builder(back.get())
            .setTitle(R.string.exit_my_app)
            .setMessage(R.string.exit_app_tint)
            .setPositiveButton(R.string.exit_app_btn) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                AppManager.getInst().appExit(false)
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create().also {
                // AlertDialog buttons are only available from getButton after the dialog is shown,
                // so the colours are applied after show().
                it.show()
                it.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(back.get(), R.color.colorDlgTint))
                it.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(back.get(), R.color.colorTextGray))
            }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restoring always empties the map first; if the stored value is missing or not a HashMap,
        // the map stays empty, and entry types are not checked by the unchecked cast.
        if (savedInstanceState != null) {
            val saveState = savedInstanceState.getSerializable(PAGE_STATE)
            viewStateById.clear()
            if (saveState != null && saveState is HashMap<*, *>) {
                viewStateById.clear()
                @Suppress("UNCHECKED_CAST")
                viewStateById.putAll(saveState as HashMap<Int, SparseArray<Parcelable>>)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(PAGE_STATE, viewStateById)
    }

    override fun onStart() {
        super.onStart()
        (MainViewModel.createOrGetFromLifeFragment(binding.root.context)).updateData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processor.onCreate(this, this)
    }

    override fun onDetach() {
        processor.onDestroy()
        super.onDetach()
    }

    /**
     * Property initialisers run in the constructor, so the processor exists before onCreate uses
     * it even though it is declared later.
     */
    private val processor = HomeProcessor()
    private var viewModel: HomeViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes of the
        // fragment.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun getToolbar() = binding.toolbar

    override fun getMainFrame() = binding.mainAreaFrame

    override fun getBottomNav() = binding.bottomNav

    private fun initBottomNav() {
        binding.bottomNav.apply {
            // Null colours and tint make the menu items keep their own drawable and text colours
            // instead of the view's default tint.
            itemTextColor = null
            itemIconTintList = null
            setOnNavigationItemSelectedListener(this@HomeFragment)
        }
    }

    override fun getViewState() = viewStateById

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        installToolbar(binding.toolbar, null)
        initBottomNav()
        // Reshows whichever page the processor already holds, so a recreated view returns to the
        // last selected page.
        processor.switchPage(processor.getCurPage())

        val model = MainViewModel.createOrGetFromLifeFragment(binding.root.context)
        // The view model holds the processor weakly, so the processor is not kept alive by it.
        model.updateUI = WeakReference(processor)
        return binding.root
    }

    override fun getMainView() = binding.root

    override fun getAppLayout(): AppBarLayout = binding.homeAppBar

    override fun onDestroyView() {
        (MainViewModel.createOrGetFromLifeFragment(binding.root.context)).let {
            // The reference is cleared only if it still points to a HomeProcessor, so an updater
            // registered since then, such as MoreFragment, is kept.
            if (it.updateUI?.get() is HomeProcessor)
                it.updateUI = null
        }
        super.onDestroyView()
        uninstallToolbar()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Menu ids map to page numbers: more 1, diy 2, mine 3, home 4, settings 5. The switchPage
        // result decides whether the item shows as selected, and unknown ids return false.
        return when (item.itemId) {
            R.id.nav_diy -> processor.switchPage(2)
            R.id.nav_home -> processor.switchPage(4)
            R.id.nav_mine -> processor.switchPage(3)
            R.id.nav_more -> processor.switchPage(1)
            R.id.nav_settings -> processor.switchPage(5)
            else -> false
        }
    }

    override fun setTitle(strName: String) {
        binding.collapsing.apply {
            title = strName
            setExpandedTitleColor(Color.BLACK)
            setCollapsedTitleTextColor(Color.BLACK)
            setExpandedTitleGravity(Gravity.CENTER_VERTICAL)
        }
    }

    private var isShowBanner = false

    /**
     * 切换到作品栏目
     * @param isDiy 为 true 时切换到第二个子页
     */
    fun switchToWork(isDiy: Boolean) {
        // Does nothing when detached or when the activity is finishing, because the binding and
        // views may be gone.
        val activity = activity ?: return
        if (activity.isFinishing || !isAdded)
            return
        if (processor.getCurPage() != 3)
            // Setting the selected item runs onNavigationItemSelected, which switches to page 3.
            // This is skipped when page 3 is already current.
            binding.bottomNav.selectedItemId = R.id.nav_mine
        if (isDiy) {
            // If no MinePage with that id is in the hierarchy, the safe call leaves the sub-page
            // unchanged.
            binding.root.findViewById<MinePage>(R.id.page_mine)?.currentItem = 1
        }
    }


}
