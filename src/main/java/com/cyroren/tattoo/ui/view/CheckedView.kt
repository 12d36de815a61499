/*
 * An image view with a checked flag that appears as android state_checked in its drawable state,
 * so state-list images switch when setChecked changes the flag.
 */
package com.cyroren.tattoo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class CheckedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }

    private var checked: Boolean = false
    fun isChecked(): Boolean = checked

    /**
     * Declared public, which widens the protected View method, so other code can read the merged
     * state array.
     */
    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the merged checked state.
        return super.onCreateDrawableState(extraSpace + 1).apply {
            if (checked)
                View.mergeDrawableStates(this, CHECKED_STATE)
        }
    }

    fun setChecked(isChecked: Boolean) {
        // An unchanged value skips refreshDrawableState.
        if (checked == isChecked)
            return
        checked = isChecked
        refreshDrawableState()
    }
}
