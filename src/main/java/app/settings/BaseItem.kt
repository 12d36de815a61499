/*
 * Base for settings-list rows: an item inflates a view, binds itself to it, and writes its value
 * into a JSONObject.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import org.json.JSONObject

abstract class BaseItem(
    protected var longClickAction: ((View) -> Unit)?
) : View.OnLongClickListener {

    abstract fun createView(parent: ViewGroup): View

    protected abstract fun bindView(view: View)

    abstract fun writeJson(parent: JSONObject)

    /**
     * On a SectionItem the new depth reaches its divider and, recursively, every child one level
     * deeper.
     */
    var depth: Int = 0
        set(value) {
            field = value
            if (this is SectionItem) {
                this.divider.depth = value
                this.forEach { it.depth = value + 1 }
            }
        }

    fun bind(view: View) {
        // The tag marks which item owns a recycled view; onLongClick checks it so a stale listener
        // does nothing.
        view.tag = this
        if (longClickAction != null) {
            view.setOnLongClickListener(this)
        }
        bindView(view)
    }

    override fun onLongClick(v: View?): Boolean {
        val action = longClickAction
        if (v != null && v.tag == this && action != null) {
            action.invoke(v)
            return true
        }
        return false
    }
}
