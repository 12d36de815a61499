/*
 * Gives each row an int view type; getViewTypes returns the shared array itself, not a copy.
 */
package app.settings

import android.view.View

abstract class TypedItem(
    onLongClick: ((View) -> Unit)?
) : BaseItem(onLongClick) {
    abstract fun getViewType(): Int

    companion object {
        private val viewTypes = intArrayOf(-1, -2, -3, -4, -5)

        fun getViewTypes(): IntArray {
            return viewTypes
        }
    }
}
