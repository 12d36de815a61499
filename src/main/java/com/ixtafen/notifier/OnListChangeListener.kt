/*
 * List-change callbacks, each with an empty default body, so implementers override only the events
 * they need.
 */
package com.ixtafen.notifier

interface OnListChangeListener<T> {
    fun onNotEmpty() {}
    fun onEmpty() {}
    fun onItemChanged(index: Int, value: T) {}
    fun onItemInserted(index: Int, value: T) {}
    fun onItemRemoved(index: Int) {}
    fun onItemRangeInserted(index: Int, itemCount: Int) {}
    fun onItemMoved(from: Int, to: Int) {}
    fun onUpdateAll() {}
}
