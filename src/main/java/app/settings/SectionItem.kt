/*
 * A titled, expandable group of settings items that is itself an item and a read-only List over
 * its children. Children join through add, addItem or insertItemAt, which set their depth one
 * deeper than the section's. The section's JSON nests each child's output under its title.
 * Equality is by title, also against a plain String, which containsTitle relies on.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.group.GroupedAdapter
import org.json.JSONObject

class SectionItem(
    title: String,
    defExpanded: Boolean = false,
    readOnly_: Boolean = false,
    adapter: RecyclerView.Adapter<*>? = null
) : BaseItem(null), List<BaseItem> {
    
    val divider = DividerItem()
    private val items = ArrayList<BaseItem>()
    var title = title
    /**
     * A read-only section starts expanded, and later assignments are ignored.
     */
    var expanded = defExpanded or readOnly_
        set(value) {
            if (!readOnly) {
                field = value
            }
        }
    val readOnly = readOnly_
    /**
     * Without an explicit adapter the section builds a GroupedAdapter over itself.
     */
    val adapter: RecyclerView.Adapter<*> = adapter ?: GroupedAdapter(this)

    override fun get(index: Int) = items[index]

    override val size: Int
        get() = items.size

    override fun contains(element: BaseItem) = items.contains(element)

    override fun containsAll(elements: Collection<BaseItem>) = items.containsAll(elements)

    override fun indexOf(element: BaseItem) = items.indexOf(element)

    override fun lastIndexOf(element: BaseItem) = items.lastIndexOf(element)

    override fun isEmpty() = items.isEmpty()

    /**
     * Hands out the backing list's mutable views; items added through them miss the depth
     * assignment addItem does.
     */
    override fun iterator(): MutableIterator<BaseItem> {
        return items.iterator()
    }

    override fun listIterator(): MutableListIterator<BaseItem> {
        return items.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<BaseItem> {
        return items.listIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<BaseItem> {
        return items.subList(fromIndex, toIndex)
    }

    fun add(element: BaseItem): Boolean {
        return addItem(element)
    }

    fun add(index: Int, element: BaseItem) {
        return insertItemAt(index, element)
    }

    override fun createView(parent: ViewGroup) = View(parent.context)

    override fun bindView(view: View) {}

    /**
     * Children writing the same key overwrite each other, since JSONObject.put replaces existing
     * keys.
     */
    override fun writeJson(parent: JSONObject) {
        val jobj = JSONObject()
        forEach { it.writeJson(jobj) }
        parent.put(title, jobj)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is String) {
            other == title
        } else {
            if (other !is SectionItem) {
                false
            } else {
                this.title == other.title
            }
        }
    }

    fun insertItemAt(index: Int, value: BaseItem) {
        value.depth = depth + 1
        items.add(index, value)
    }

    fun addItem(value: BaseItem): Boolean {
        value.depth = depth + 1
        return items.add(value)
    }

    fun containsTitle(element: String): Boolean {
        // Matches children whose equals accepts a String, as SectionItem does by title.
        return items.any { it.equals(element) }
    }
}
