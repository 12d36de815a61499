/*
 * A button that keeps its own checked flag and exposes it as android state_checked, so state-list
 * drawables can react. setCheckedEx also switches the text color between black and gray.
 */
package com.cyroren.tattoo.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class CheckedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    androidx.appcompat.widget.AppCompatButton(context, attrs, defStyleAttr) {
    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }

    private var checked: Boolean = false

    fun getChecked(): Boolean = checked

    fun isChecked(): Boolean = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        return super.onCreateDrawableState(extraSpace + 1).apply {
            if (checked)
                View.mergeDrawableStates(this, CHECKED_STATE)
        }
    }

    fun setChecked(isChecked: Boolean) {
        // An unchanged value returns early and skips the drawable refresh.
        if (checked == isChecked)
            return
        checked = isChecked
        refreshDrawableState()
    }

    fun setCheckedEx(isChecked: Boolean) {
        // The text color changes only on a real state change; calling setChecked alone leaves the
        // color as it was.
        if (checked == isChecked)
            return
        setChecked(isChecked)

        if (isChecked)
            this.setTextColor(Color.BLACK)
        else
            this.setTextColor(0xFF666666.toInt())
    }
}
