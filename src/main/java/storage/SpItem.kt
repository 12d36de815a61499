package storage

import android.content.Context
import com.cyroren.tattoo.core.App

/**
 * An int kept in the preferences file named group, under key; onChange hears every new value.
 */
class SpItem(
    private val group: String,
    private val key: String,
    private val def: Int,
    val description: String,
    private val onChange: ((Int) -> Unit)?,
) {
    private val prefs by lazy { App.inst.getSharedPreferences(group, Context.MODE_PRIVATE) }

    var value: Int
        get() = prefs.getInt(key, def)
        set(value) {
            prefs.edit().putInt(key, value).apply()
            onChange?.invoke(value)
        }
}
