/*
 * Header row for a collapsible section. Binding indents it by depth and turns its arrow. A click
 * flips the section's expanded flag and reports the child adapter's rows plus divider as inserted
 * or removed.
 */
package app.ui.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debugger.ItemIds
import app.settings.SectionItem

class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
	private var group : SectionItem? = null
	init {
		view.setOnClickListener(this)
	}
	fun bind(data: SectionItem) {
		group = data
		itemView.apply {
			// Left padding grows with depth: at depth 1 with right padding 10, the left padding is
			// 20.
			setPadding(itemView.paddingRight * (data.depth + 1), 0, itemView.paddingRight, 0)
			findViewById<TextView>(ItemIds.title).text = data.title
			findViewById<ImageView>(ItemIds.arrow).rotation = if (data.expanded) 0f else 270f
		}
	}
	override fun onClick(v: View) {

		val group = this.group ?: return
		if (group.readOnly) return
		val adapter = group.adapter
		(adapter as? GroupedAdapter)?.updateItemCount()
		// children plus the trailing divider
		val count = adapter.itemCount+1
		// The flag flips before notifying, so the parent's updateItemCount, run from its observer,
		// counts the new state.
		group.expanded = !group.expanded
		if (group.expanded) {
			adapter.notifyItemRangeInserted(0, count)
		} else {
			adapter.notifyItemRangeRemoved(0, count)
		}

	}
}
