/*
 * Base class for list items that report a view type. The built-in types are negative constants,
 * and zero is kept as the default.
 */
package com.ixtafen.debugger.item

import android.view.View

abstract class RecyclerItem(
    onLongClick: ((View) -> Unit)?
) : Item(onLongClick) {

    companion object {

        internal const val VIEW_DEFAULT = 0
        internal const val VIEW_TYPE_GROUP = -1
        internal const val VIEW_DIVIDER_LINE = -2
        internal const val VIEW_SIMPLE_ITEM = -3
        internal const val VIEW_VALUE_ITEM = -4
        internal const val VIEW_BOOL_VALUE_ITEM = -5


        /**
         * Holds every built-in negative type; VIEW_DEFAULT, which is 0, is not included.
         */
        val defaultInnerViewType = intArrayOf(
            VIEW_TYPE_GROUP,
            VIEW_DIVIDER_LINE,
            VIEW_SIMPLE_ITEM,
            VIEW_VALUE_ITEM,
            VIEW_BOOL_VALUE_ITEM
        )
    }

    abstract val viewType: Int

}
