/*
 * Base view holder whose subclasses fill their view for an adapter position.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindableHolder(item: View) : RecyclerView.ViewHolder(item) {
    abstract fun bind(i: Int)
}
