// Stand-in for the maker's state pool library (com.ixtafen.pool.expand; not served by any registry):
// values kept in the app's default shared preferences file.
package com.ixtafen.pool.expand

import android.content.Context
import android.content.SharedPreferences
import com.cyroren.tattoo.core.App

object SpfHelper {
    const val defaultSpfName = "ixtafen_spf"

    fun getSpf(): SharedPreferences? = runCatching { App.inst.getSharedPreferences(defaultSpfName, Context.MODE_PRIVATE) }.getOrNull()

    fun getBoolean(key: String): Boolean = getSpf()?.getBoolean(key, false) ?: false

    operator fun set(key: String, value: Boolean) {
        getSpf()?.edit()?.putBoolean(key, value)?.apply()
    }
}
