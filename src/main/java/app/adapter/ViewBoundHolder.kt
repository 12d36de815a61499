/*
 * Base view holder that keeps its item view for subclasses to cast.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewBoundHolder(item: View) : RecyclerView.ViewHolder(item) {
    val view: View = item

    abstract fun bind(i: Int)
}
