/*
 * Base RecyclerView holder that exposes its view as item, with bind left to subclasses.
 */
package com.cyroren.tattoo.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolderCompat<T: View>(val item: T): RecyclerView.ViewHolder(item) {
    abstract fun bind(position: Int)
}
