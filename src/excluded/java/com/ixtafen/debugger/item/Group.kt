/*
 * A titled, foldable container of debugger items that is itself an Item and a read-only List of
 * its children. Adding or replacing a child stamps it with a depth one greater than the group's,
 * and rows use that depth for indentation. Groups compare equal by title, and also to a bare
 * String, so contains(String) can find a child group by name. Each group owns a divider item and a
 * RecyclerView adapter, which defaults to a SimpleGroupAdapter over itself.
 */
package com.ixtafen.debugger.item

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.debugger.recycler.SimpleGroupAdapter
import org.json.JSONObject

class Group(
    title: String,
    expand: Boolean = false,
    val disallowFolding: Boolean = false,
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
) : Item(null), List<Item> {
    private val list = ArrayList<Item>()
    var title: String = title
    /**
     * A group that disallows folding starts expanded, and the setter ignores every later change,
     * so it stays expanded.
     */
    var expand: Boolean = expand || disallowFolding
        set(value) {
            if (disallowFolding) {
                return
            }
            field = value
        }
    val dividerLine: DividerLine

    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter
        ?: SimpleGroupAdapter(this)

    init {
        dividerLine = DividerLine()
    }

    override fun onBindView(view: View) {
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return View(parent.context)
    }

    /**
     * Children are ignored: any Group with the same title, or a String equal to the title, counts
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is String -> {
                other == title
            }
            is Group -> {
                title == other.title
            }
            else -> {
                false
            }
        }
    }

    override fun contains(element: Item) = list.contains(element)

    fun contains(element: String): Boolean {
        var result = false
        if (isNotEmpty()) {
            for (item in this) {
                if (item.equals(element)) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    override fun lastIndexOf(element: Item) = list.lastIndexOf(element)
    override fun isEmpty() = list.isEmpty()
    override fun iterator() = list.iterator()
    override fun listIterator() = list.listIterator()
    override fun listIterator(index: Int) = list.listIterator(index)
    override fun subList(fromIndex: Int, toIndex: Int) = list.subList(fromIndex, toIndex)
    fun set(index: Int, value: Item) {
        // Depth is copied once, when the item is stored, so a later change to this group's own
        // deep does not reach children it already holds.
        value.deep = deep + 1
        list.set(index, value)
    }

    override fun indexOf(element: Item) = list.indexOf(element)
    override fun containsAll(elements: Collection<Item>) = list.containsAll(elements)
    override val size: Int
        get() = list.size
    override fun get(index: Int): Item = list[index]

    fun add(value: Item): Boolean {
        value.deep = deep + 1
        return list.add(value)
    }

    fun add(index: Int, value: Item) {
        value.deep = deep + 1
        list.add(index, value)
    }

    /**
     * Each child writes into a fresh object that is put under title, so a second sibling group
     * with the same title overwrites the first, since JSONObject.put replaces existing keys.
     */
    override fun toJson(parent: JSONObject) {
        val json = JSONObject()
        for (item in this) {
            item.toJson(json)
        }
        parent.put(title, json)
    }
}
