package config

import android.content.Context
import android.content.SharedPreferences
import com.cyroren.tattoo.core.App

/** Preferences files of the analytics and debug tools. */
object AnalyticsConfig {
    /** Null until the Application exists. */
    fun getPreferences(name: String): SharedPreferences? =
        runCatching { App.inst.getSharedPreferences(name, Context.MODE_PRIVATE) }.getOrNull()

    fun putBoolean(key: String, value: Boolean, name: String) {
        getPreferences(name)?.edit()?.putBoolean(key, value)?.apply()
    }
}
