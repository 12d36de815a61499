/*
 * Holds a fixed configuration value whose source can be changed later, and parses it each time it
 * is read. When the source is STATIC and the value is null or empty, reads give false, 0 or an
 * empty string. Otherwise boolean and int reads parse the trimmed string, and a failed int parse
 * becomes an IllegalArgumentException that names the value.
 */
package app.config

import app.remote.RemoteConfig.Source

class DefaultConfigValue @JvmOverloads constructor(
    private var currentSource: Source,
    value: String?,
    fallbackValue: String? = null
) : DelegatingConfigValue() {
    // The fallback is used only when the given value is empty
    private val value: String? =
        if (!value.isNullOrEmpty() || fallbackValue == null) value else fallbackValue
    /**
     * Goes through string instead of value, so a null value becomes an empty string before
     * trimming.
     */
    private val trimmedValue: String
        private get() = string.trim()

    override fun readBoolean(): Boolean {
        if (currentSource == Source.STATIC && value.isNullOrEmpty()) return false
        val trimmedValue = trimmedValue
        return try {
            trimmedValue.toBoolean()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trimmedValue, "boolean"), e)
        }
    }

    /**
     * With a non-STATIC source, " 42 " trims to "42" and gives 42, while "4x" throws
     * IllegalArgumentException.
     */
    override fun readInt(): Int {
        if (currentSource == Source.STATIC && value.isNullOrEmpty()) return 0
        val trimmedValue = trimmedValue
        return try {
            trimmedValue.toInt()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trimmedValue, "int"), e)
        }
    }

    override fun readString(): String {
        return when {
            currentSource == Source.STATIC && value.isNullOrEmpty() -> ""
            else -> value ?: ""
        }
    }

    override fun readSource(): Source = currentSource

    /**
     * Changing the source changes which branch later reads take, for example leaving STATIC stops
     * the empty-value defaults.
     */
    fun updateSource(source: Source) {
        currentSource = source
    }

    override fun toString(): String {
        return string
    }

    companion object
}
