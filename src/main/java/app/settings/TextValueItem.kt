/*
 * A read-only debug list row showing a label and, if present, a value. Tapping runs the row's own
 * click action, or else shows the value in a dialog, copying it first when copyOnClick is set.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.debugger.DebugUtils
import app.debugger.ItemIds
import app.debugger.LayoutIds
import org.json.JSONObject

open class TextValueItem(
    val content: String,
    var value: String? = null,
    val copyOnClick: Boolean = false,
    onLongClick: ((View) -> Unit)? = null,
    var onClick: ((Context) -> Unit)? = null
) : TypedItem(onLongClick), View.OnClickListener {

    override fun getViewType() = -3

    override fun bindView(view: View) {
        // Indents by depth: the left padding is the right padding times depth + 1, so a right
        // padding of 16 at depth 1 gives 32.
        view.setPadding(view.paddingRight * (depth + 1), 0, view.paddingRight, 0)
        view.setOnClickListener(this)
        if (value == null) {
            view.findViewById<TextView>(ItemIds.label).text = content
            view.findViewById<TextView>(ItemIds.value).text = ""
        } else {
            view.findViewById<TextView>(ItemIds.label).text = "$content:"
            view.findViewById<TextView>(ItemIds.value).text = value
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(LayoutIds.simple, parent, false)
    }

    override fun onClick(v: View?) {
        // Ignores clicks from any view whose tag is not this item.
        if (v?.tag != this) {
            return
        }
        // A set onClick wins over the dialog; with neither an action nor a value, a tap does
        // nothing.
        val onClick = onClick
        if (onClick != null) {
            onClick(v.context)
            return
        }

        val value = value ?: return

        val newValue = StringBuilder().apply {
            append(value)
            if (copyOnClick) {
                appendLine()
                append("(值已复制)")
                DebugUtils.copyToClipboard(v.context, value)
            }
        }

        AlertDialog.Builder(v.context)
            .setTitle(content)
            .setMessage(newValue.toString())
            .show()
    }

    override fun writeJson(parent: JSONObject) {
        // With a null value, org.json's put removes the key instead of writing it.
        parent.put(content, value)
    }

    override fun equals(other: Any?): Boolean {
        // Items compare by label only and also equal a bare String of that label, so a lookup by
        // name finds them.
        return when (other) {
            is String -> {
                content == other
            }
            is TextValueItem -> {
                content == other.content
            }
            else -> {
                false
            }
        }
    }

}
