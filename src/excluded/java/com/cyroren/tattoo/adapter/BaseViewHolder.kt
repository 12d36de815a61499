/*
 * Base RecyclerView holder over a non-null view, whose subclasses implement bind for each
 * position.
 */
package com.cyroren.tattoo.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T : View?>(item: T & Any) : RecyclerView.ViewHolder(item) {
    abstract fun bind(position: Int)
}
