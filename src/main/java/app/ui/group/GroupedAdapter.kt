/*
 * Flattens items into one RecyclerView list. Each section gives a header row and, when expanded,
 * its child adapter's rows and a trailing divider. Positions are resolved by walking the items and
 * subtracting row counts, the same way in getItemViewType and onBindViewHolder. Child view types
 * are remapped to viewTypeList indexes so they cannot clash, and onCreateViewHolder uses that list
 * to delegate creation. Child changes arrive through a per-section observer that offsets them by
 * the header's position.
 */
package app.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.debugger.LayoutIds
import app.settings.BaseItem
import app.settings.SectionItem
import app.settings.TypedItem

class GroupedAdapter(private val items: Collection<BaseItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * getItemCount returns this cached value, so it is stale until updateItemCount runs after a
	 * change.
	 */
	private var totalCount = 0
	/**
	 * Header position of each section, recorded while getItemViewType walks past it. Observers
	 * ignore sections not yet recorded.
	 */
	private val groupPositions = HashMap<SectionItem, Int>(items.size)
	private var childTypeMaps = HashMap<BaseItem, HashMap<Int, Int>>()
	private var viewTypeList = ArrayList<Pair<BaseItem, Int>>()
	private var extraTypeMap = HashMap<Int, Int>(0)
	init {
		// Keeps totalCount current on any reset, insertion or removal, including those forwarded
		// from children.
		registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
			override fun onChanged() {
				updateItemCount()
			}
			override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
				updateItemCount()
			}
			override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
				updateItemCount()
			}
		})
	}
	// Forwards changes of a group's child adapter, shifted past the group header
	private inner class GroupPositionObserver(private val group : SectionItem) : RecyclerView.AdapterDataObserver() {
		override fun onChanged() = notifyDataSetChanged()
		override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
			notifyItemRangeChanged((groupPositions[group] ?: return) + positionStart + 1, itemCount)
		}
		override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
			notifyItemRangeChanged((groupPositions[group] ?: return) + positionStart + 1, itemCount, payload)
		}
		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
			val position = groupPositions[group] ?: return
			notifyItemChanged(position)
			// The +1 skips the header: child row 2 under a header at position 5 becomes row 8.
			notifyItemRangeInserted(position + positionStart + 1, itemCount)
		}
		override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
			val position = groupPositions[group] ?: return
			repeat(itemCount) {
				notifyItemMoved(position + fromPosition + 1 + it, position + toPosition + 1 + it)
			}
		}
		override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
			val position = groupPositions[group] ?: return
			notifyItemChanged(position)
			notifyItemRangeRemoved(position + positionStart + 1, itemCount)
		}
	}
	internal fun updateItemCount() {
		// Each item is one row, and an expanded section adds its child rows plus a divider. Two
		// plain items and an expanded section with 3 children give 3 + 4 = 7.
		totalCount = items.size + items.sumBy {
			if (it is SectionItem) {
				if (it.expanded) {
					(it.adapter as? GroupedAdapter)?.updateItemCount()
					it.adapter.itemCount + 1
				} else 0
			} else 0
		}
	}
	override fun getItemCount() = totalCount
	// -1 is a group header, -2 a group divider; other types index viewTypeList
	override fun getItemViewType(position: Int): Int {
		var remaining = position
		for (item in items) {
			if (item is SectionItem) {
				// The observer is attached only the first time this section is reached, when no
				// position is stored yet.
				if (groupPositions[item] == null) {
					item.adapter.registerAdapterDataObserver(GroupPositionObserver(item))
				}
				// position minus remaining is this header's flat index.
				groupPositions[item] = position - remaining
				if (remaining == 0) return -1
				remaining--
				if (!item.expanded) continue
				val adapter = item.adapter
				val count = adapter.itemCount
				if (remaining < count) {
					val viewType = adapter.getItemViewType(remaining)
					// Types that a nested GroupedAdapter reports from TypedItem.getViewTypes()
					// pass through unmapped.
					if (adapter is GroupedAdapter && viewType in TypedItem.getViewTypes()) return viewType
					val childTypeMap = childTypeMaps.getOrPut(item) { HashMap() }
					// Each new child type of this section takes the next viewTypeList index and
					// reuses it afterwards.
					return childTypeMap[viewType] ?: viewTypeList.size.also {
						childTypeMap[viewType] = it
						viewTypeList.add(item to viewType)
					}
				}
				remaining -= count
				if (remaining == 0) return -2
				remaining--
			} else {
				if (remaining == 0) {
					// TypedItem types share extraTypeMap, while other items use type 0 in their
					// own map, so each such item gets its own index.
					val (viewType, m) = if (item is TypedItem) {
						item.getViewType() to extraTypeMap
					} else {
						0 to childTypeMaps.getOrPut(item) {
							HashMap()
						}
					}
					return m[viewType] ?: viewTypeList.size.also {
						m[viewType] = it
						viewTypeList.add(item to viewType)
					}
				}
				remaining--
			}
		}
		return 0
	}
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		var remaining = position
		for (item in items) {
			if (item is SectionItem) {
				if (remaining == 0)
					return (holder as? GroupViewHolder)?.bind(item) ?: Unit
				remaining--
				if (!item.expanded) continue
				val count = item.adapter.itemCount
				if (remaining < count) {
					// The child adapter binds using the row's position within its own list.
					@Suppress("UNCHECKED_CAST") return (item.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, remaining)
				}
				remaining -= count
				if (remaining == 0) {
					return item.divider.bind(holder.itemView)
				}
				remaining--
			} else {
				if (remaining == 0) {
					return item.bind(holder.itemView)
				}
				remaining--
			}
		}
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
		-5 -> PlainViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.bool, parent, false))
		-4 -> PlainViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.value, parent, false))
		-3 -> PlainViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.simple, parent, false))
		-2 -> PlainViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.divider, parent, false))
		-1 -> GroupViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.group, parent, false))
		else -> if (viewType in viewTypeList.indices) {
			// An index yields the owning item and its original type, and a section's child adapter
			// builds that holder.
			val (item, childViewType) = viewTypeList[viewType]
			if (item is SectionItem) {
				item.adapter.onCreateViewHolder(parent, childViewType)
			} else {
				PlainViewHolder(item.createView(parent))
			}
		} else PlainViewHolder(View(parent.context))
	}
}
