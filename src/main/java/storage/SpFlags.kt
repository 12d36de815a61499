package storage

import android.content.Context
import com.cyroren.tattoo.core.App

/**
 * Flag bits kept in preferences under one name. runOnce runs a block for a flag until the block
 * returns true once; from then on the flag is set and the block never runs again.
 */
class SpFlags(private val name: String) {
    private val prefs by lazy { App.inst.getSharedPreferences(name, Context.MODE_PRIVATE) }

    fun has(flag: Long): Boolean = prefs.getLong("flags", 0L) and flag != 0L

    fun runOnce(flag: Long, block: () -> Boolean) {
        if (has(flag)) return
        if (block()) {
            prefs.edit().putLong("flags", prefs.getLong("flags", 0L) or flag).apply()
        }
    }
}
