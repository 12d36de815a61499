/*
 * A settings-list row that shows one DebugValue as a label and an editable text field. When the
 * keyboard's Done action fires, the typed text is parsed to the type of the value's default and
 * stored. Tapping the row shows the field's text in a toast and copies it to the clipboard. The
 * companion adds rows to a shared section that DebuggerManager keeps under "inner_value", creating
 * that section on first use. bindView sets this object as both the click and the editor listener,
 * so edits are handled only after binding.
 */
package app.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.settings.SectionItem
import app.settings.TypedItem
import org.json.JSONObject
import res.LayoutIds
import values.DebugValue

class ValueEditorItem(private val target: DebugValue) :
    TypedItem(null), TextView.OnEditorActionListener, View.OnClickListener {

    companion object InnerValueRegistrar {
        fun register(data: ValueEditorItem) {
            // addEntry also refuses while disabled, so without this early return the new section
            // would never be stored.
            if (!DebuggerManager.isEnabled) return

            var item = DebuggerManager.getValue("inner_value")
            if (item == null) {
                item = SectionItem("内部参数状态")
                DebuggerManager.addEntry("inner_value", item)
            }

            // This check stops a row from being added twice when the same item is registered
            // again.
            if (!item.contains(data)) {
                item.addItem(data)
            }
        }
    }

    override fun bindView(view: View) {
        view.setOnClickListener(this@ValueEditorItem)

        view.findViewById<TextView>(ItemIds.label).let {
            // When there is no label, the key is shown instead.
            it.text = target.label() ?: target.key()
        }
        view.findViewById<EditText>(ItemIds.input).let {
            // A status of 0 is treated as not yet set. The field is left empty and the hint shows
            // the default value.
            if (target.state().status() != 0) {
                it.setText(target.value()?.toString())
            } else {
                it.setText(null)
                it.hint = "未初始化(默认:${target.defaultValue()})"
            }

            it.setOnEditorActionListener(this@ValueEditorItem)
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(
            LayoutIds.itemSpValue,
            parent,
            false
        )
    }

    override fun getViewType(): Int {
        return LayoutIds.itemSpValue
    }

    /**
     * Nothing is written here, so this row adds no JSON output.
     */
    override fun writeJson(parent: JSONObject) {
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled. Any other action returns false and is left to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && view != null) {
            val text = view.text?.toString()
            if (text != null) {
                // For example, with an Int default of 5, typing "12" stores 12. Typing "abc"
                // throws, the exception is caught, false is returned and the field keeps its
                // focus. toBoolean never throws: any text other than "true" (ignoring case) stores
                // false. A default of any other type returns false without storing anything.
                try {
                    // Parse the input into the type of the default value
                    val result = when (target.defaultValue()) {
                        is Int -> text.toInt()
                        is Boolean -> text.toBoolean()
                        is Float -> text.toFloat()
                        is Long -> text.toLong()
                        is String -> text
                        else -> return false
                    }
                    target.setValue(result)
                } catch (e: Exception) {
                    return false
                }
                // The field only loses focus after a successful store.
                view.clearFocus()
                return true
            }
        }

        return false
    }

    override fun onClick(v: View?) {
        // The click is acted on only when the view's tag is this same item.
        if (v == null || v.tag != this) return
        // This is the field's current text, which may be an edit that was never saved.
        val str = v.findViewById<EditText>(ItemIds.input).text.toString()
        Toast.makeText(v.context, str, Toast.LENGTH_LONG).show()

        val cm = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        cm.setPrimaryClip(ClipData.newPlainText(null, str))
    }
}
