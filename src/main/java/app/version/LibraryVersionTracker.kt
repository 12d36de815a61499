/*
 * Records which library version codes have run, in the "ew_analytics_event" preferences.
 * initialize must run first: it sets the lateinit version, compares the stored code with the
 * running one and, on a first run or a change, sets the running code's bit. saveVersionState then
 * writes the first and current codes from the state initialize left.
 */
package app.version

import android.content.Context
import android.content.SharedPreferences

internal object LibraryVersionTracker {
    internal lateinit var version: String
    /**
     * Code stored by the last run; it equals libVersion when nothing changed.
     */
    private var currentVersion = 0
    private var libVersion = 0
    private var firstVersion = 0
    private var versionCodeBits = longArrayOf(0)

    private var firstRun = false

    private const val topVersionCode = 63 // current library version code

    // sets the bit for the current library version code
    private fun saveVersionBits(editor: SharedPreferences.Editor) {
        // Code 63 gives word 0 and bit position 62; the bounds check skips a code whose word was
        // not loaded.
        val bitIndex = libVersion / 64
        val subIndex = libVersion % 64 - 1
        if (bitIndex < versionCodeBits.size) {
            versionCodeBits[bitIndex] = versionCodeBits[bitIndex] or (1L shl subIndex)
            editor.putLong("lib_version_codes$bitIndex", versionCodeBits[bitIndex])
        }
        // Also commits any zero words that loadVersionBits queued on the same editor.
        editor.apply()
    }

    // loads the stored version bit words, writing 0 for the missing ones
    private fun loadVersionBits(preferences: SharedPreferences, editor: SharedPreferences.Editor) {
        // Includes the word holding libVersion: 63 gives 1 word, and 64 or 65 gives 2.
        val bits = libVersion / 64 + 1
        versionCodeBits = LongArray(bits)
        for(i in 0 until bits) {
            if (preferences.contains("lib_version_codes$i")) {
                versionCodeBits[i] = preferences.getLong("lib_version_codes$i", 0)
            }
            else {
                editor.putLong("lib_version_codes$i", 0)
            }
        }
    }

    internal fun saveVersionState(context: Context) {
        val editor = context.getSharedPreferences("ew_analytics_event", Context.MODE_PRIVATE).edit()
        // A first run writes both the first and current codes; an unchanged code writes nothing.
        if (firstRun) {
            editor.putInt("libFirstVersion", firstVersion)
            editor.putInt("libCurrentVersion", libVersion)
        } else if (libVersion == currentVersion) {
            return
        } else {
            editor.putInt("libCurrentVersion", libVersion)
        }
        editor.apply()
    }

    internal fun initialize(context: Context) {
        libVersion = topVersionCode
        version = "2.1.8"
        val preferences = context.getSharedPreferences("ew_analytics_event", Context.MODE_PRIVATE)
        // This local shadows the version property; -1 means no code was ever stored.
        val version = preferences.getInt("libCurrentVersion", -1)
        val editor = preferences.edit()
        loadVersionBits(preferences, editor)
        if(version == -1) {
            firstRun = true
            firstVersion = topVersionCode
            currentVersion = topVersionCode
            saveVersionBits(editor)
        }
        else if (version != topVersionCode) {
            // With stored 62 and running 63, currentVersion stays 62, so saveVersionState later
            // writes 63.
            firstRun = false
            currentVersion = version
            // Falls back to the stored current code when no first code was saved.
            firstVersion = preferences.getInt("libFirstVersion", version)
            saveVersionBits(editor)
        }
        else {
            firstRun = false
            currentVersion = topVersionCode
            firstVersion = preferences.getInt("libFirstVersion", version)
        }
    }
}
