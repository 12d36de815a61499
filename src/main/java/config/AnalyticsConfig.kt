package config

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import com.cyroren.tattoo.core.App

/** Preferences files of the analytics and debug tools. */
object AnalyticsConfig {
    /** Null until the Application exists. */
    fun getPreferences(name: String): SharedPreferences? =
        runCatching { App.inst.getSharedPreferences(name, Context.MODE_PRIVATE) }.getOrNull()

    fun putBoolean(key: String, value: Boolean, name: String) {
        getPreferences(name)?.edit()?.putBoolean(key, value)?.apply()
    }

    /** This install's id, the user the debug panel's saved keys belong to. */
    val userId: String?
        get() = runCatching { Settings.Secure.getString(App.inst.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()

    /** A value stored in the [name] preferences file, or null when the file does not hold [key]. */
    fun find(key: String, default: Any?, name: String): StateValue? {
        val stored = getPreferences(name)?.all?.get(key) ?: return null
        return StatePool.getState("$name-$key").apply { setValue(stored ?: default, 200, false) }
    }

    fun save(key: String, value: String) {
        getPreferences("debugger_info")?.edit()?.putString(key, value)?.apply()
    }
}
