/*
 * Holder that only wraps a view, with no binding logic.
 */
package app.ui.group

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(view : View) : RecyclerView.ViewHolder(view)
