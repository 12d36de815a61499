/*
 * Base type for a configuration value that can be read as a boolean, int or string together with
 * its source. Equality, hashing and text all use the string form alone, so two values with the
 * same text compare equal whatever their source.
 */
package app.config

import app.remote.RemoteConfig.Source

abstract class ConfigValue {
    abstract val boolean: Boolean
    abstract val int: Int
    abstract val string: String
    abstract val source: Source?
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other != null && other is ConfigValue && string == other.string
    }

    override fun hashCode(): Int {
        return string.hashCode()
    }

    override fun toString(): String {
        return string
    }

    companion object
}
