/*
 * A debug list row whose value is edited as text and turned into a T by call. Creation restores
 * the value stored under debugKey. An edit confirmed with Done goes through setValue, which runs
 * onValueChange and writes the kept result back to the pool.
 */
package app.settings

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.debugger.ItemIds
import app.debugger.LayoutIds
import com.ixtafen.pool.StatePool
import org.json.JSONException
import org.json.JSONObject

/**
 * Editable debugger row: typed text is parsed by call, and with a debugKey the value is mirrored
 * into the StatePool.
 */
open class ValueItem<T>(val content: String,
                   initialValue: T,
                   val call: (String.() -> T),
                   val debugKey: String? = null,
                   onLongClick: ((View) -> Unit)? = null,
                   val onValueChange: ((Context?, T, T)-> T?)? = null
) : TypedItem(onLongClick), TextView.OnEditorActionListener {

    private var _value: T = initialValue

    val value: T
        get() = _value

    init {
        // Restore the value kept in the debugger pool under debugKey
        if (debugKey != null) {
            val any = StatePool.getValue(debugKey, true)
            // Restores only a stored value that is non-null and differs from initialValue. The
            // conversion is chosen by the initial value's runtime type; any other type, null
            // included, parses the stored string with call.
            if (any.value != null && any.value != value) {
                val o: Any? = when(value) {
                    is Boolean -> any.asBoolean()
                    is Int -> any.asInt()
                    is Long -> any.asLong()
                    is Float -> any.asFloat()
                    is Double -> any.asDouble()
                    is String -> any.asString()
                    else -> any.asString()?.run(call)
                }
                // This calls the one-argument setValue, so onValueChange sees a null context here.
                if (o != null) setValue(o as T)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equal by label, and also equal to a String of that label, as in TextValueItem.
        return if (other is String) other == content else other is ValueItem<*> && content == other.content
    }

    override fun getViewType(): Int = -4

    override fun bindView(view: View) {
        // Same depth indent as the other rows: right padding times depth + 1.
        view.setPadding(view.paddingRight * (depth + 1), 0, view.paddingRight, 0)
        view.findViewById<TextView>(ItemIds.label).text = "$content:"
        view.findViewById<EditText>(ItemIds.input).run {
            setText(value.toString())
            setOnEditorActionListener(this@ValueItem)
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(LayoutIds.value, parent, false)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled; other actions return false, so the editor's default
        // handling goes on.
        return if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
            val text = v.text?.toString()
            if (text != null) {
                v.clearFocus()
                val context = v.context
                setValue(context, call(text))
                // Rewrites the field with the value actually kept, which differs from the typed
                // text when onValueChange replaced it.
                v.text = value.toString()
                true
            } else false
        }else false
    }

    fun setValue(value: T) {
        // Setting the current value again does nothing: no callback and no pool write.
        if (value == _value) return
        // A non-null onValueChange result replaces the new value. With old 3, typed 10 and a
        // callback returning 5, the item keeps 5 and stores 5; a null return keeps 10.
        _value = onValueChange ?. invoke(null, value, _value) ?: value
        if (debugKey != null) StatePool.set(debugKey, _value as Any)
    }

    @Throws(JSONException::class)
    override fun writeJson(parent: JSONObject) {
        parent.put(content, value)
    }

    /**
     * Same as setValue(value), but passes context to onValueChange.
     */
    fun setValue(context: Context, value: T) {
        if (value == _value) return
        _value = onValueChange ?. invoke(context, value, _value) ?: value
        if (debugKey != null) StatePool.set(debugKey, _value as Any)
    }
}
