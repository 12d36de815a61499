// Stand-in for me.solvino's LifeFragmentCompat (vendor library, not served): finds the activity
// behind any view context, its top fragment, and goes back on it.
package me.solvino.common.base

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class LifeFragmentCompat private constructor(val activity: AppCompatActivity) {

    /** The last added fragment that is still shown, or null. */
    val topFragment: Fragment?
        get() = activity.supportFragmentManager.fragments.lastOrNull { it.isAdded && !it.isHidden }

    fun goBack() = activity.onBackPressed()

    companion object {
        /** Activities are found by walking the context chain, so the base context is kept as is. */
        @JvmStatic
        fun install(context: Context, activity: AppCompatActivity): Context = context

        @JvmStatic
        fun getLifeFragment(context: Context): LifeFragmentCompat {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is AppCompatActivity) return LifeFragmentCompat(c)
                c = c.baseContext
            }
            throw IllegalStateException("no activity behind $context")
        }
    }
}
