// Stand-in for the policy SDK's persisted state bits (not served by any registry): a long of flag
// bits kept in the preferences file of the given name.
package state

import android.content.Context

class PrefsState(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun read(): Long = prefs.getLong("state", 0L)

    fun write(bits: Long) = prefs.edit().putLong("state", bits).apply()
}
