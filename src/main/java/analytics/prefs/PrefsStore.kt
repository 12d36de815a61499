/*
 * Typed reads over SharedPreferences that always return a value: a missing key or a failed read
 * gives back the caller's default.
 */
package analytics.prefs

import android.content.SharedPreferences

private object IntPrefReader : (SharedPreferences, String, Any?) -> Any? {
    override fun invoke(prefs: SharedPreferences, key: String, value: Any?): Any? = prefs.getInt(key, value as Int)
}

private object LongPrefReader : (SharedPreferences, String, Any?) -> Any? {
    override fun invoke(prefs: SharedPreferences, key: String, value: Any?): Any? = prefs.getLong(key, value as Long)
}

private object StringPrefReader : (SharedPreferences, String, Any?) -> Any? {
    /**
     * A key stored as null makes getString return null, so the default is used in that case.
     */
    override fun invoke(prefs: SharedPreferences, key: String, value: Any?): Any? = prefs.getString(key, value as String) ?: value
}

/**
 * 简化 SharedPreferences 常用读写。
 */
class PrefsStore(
    private val preferences: SharedPreferences,
) {

    fun contains(key: String): Boolean = preferences.contains(key)

    fun edit(): SharedPreferences.Editor = preferences.edit()

    fun getInt(key: String, defValue: Int): Int =
        readValue(key, defValue, IntPrefReader) as Int

    fun getLong(key: String, defValue: Long): Long =
        readValue(key, defValue, LongPrefReader) as Long

    fun getString(key: String, defValue: String): String =
        readValue(key, defValue, StringPrefReader) as String

    /**
     * The read is tried only when the key exists. For example, getInt on a key that holds a String
     * throws ClassCastException, the exception is caught, and the default is returned.
     */
    fun readValue(key: String, defaultValue: Any?, call: (SharedPreferences, String, Any?) -> Any?): Any? {
        var value = defaultValue
        if (preferences.contains(key)) {
            try {
                value = call(preferences, key, value)
            } catch (e: Exception) {
                // 读取失败时保留默认值
            }
        }
        return value
    }
}
