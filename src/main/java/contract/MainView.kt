/*
 * Gives the page switcher the home screen's main frame, toolbar, bottom navigation, app bar and
 * root layout, along with a title setter and a map of saved view states.
 */
package contract

import android.os.Parcelable
import android.util.SparseArray
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The home shell as its page switcher sees it. */
interface MainView {
    fun getMainAreaFrame(): FrameLayout
    fun getToolbar(): Toolbar
    fun getBottomNav(): BottomNavigationView
    fun getHomeAppBar(): AppBarLayout
    /**
     * Each SparseArray<Parcelable> value has the form that View.saveHierarchyState writes and
     * restoreHierarchyState reads back.
     */
    fun getSavedState(): HashMap<Int, SparseArray<Parcelable>>
    fun getContentRoot(): ConstraintLayout
    fun setTitle(title: String)
}
