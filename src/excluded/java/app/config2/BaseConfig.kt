/*
 * Picks one remote config backend from an integer type, using EmptyConfig when that backend's
 * feature switch is off, and exposes typed getters over it. Each getter passes its default as a
 * string to the subclass's resolve. It then parses the resolved value unless its source is
 * Level.STATIC, in which case it returns the caller's typed default. The companion supplies debug
 * overrides that subclasses check before the backend.
 */
package app.config2

import app.analytics.ConfigSourceType.Level
import app.config.ConfigValue
import app.config.DefaultConfigValue
import app.config.DelegatingConfigValue
import app.debugger.DebuggerManager
import app.env.DebugFlags
import app.env.FeatureSwitch
import app.tracking.ConfigManager
import remote.config.EmptyConfig
import remote.config.FirebaseConfig
import remote.config.SdkxConfig
import remote.config.UmengConfig
import remote.config.YifanConfig

abstract class BaseConfig(type: Int) {

    /**
     * The requested type, or 6 when that backend is disabled; a type outside 1..4 is kept as given
     * and still gets EmptyConfig.
     */
    private val sourceType: Int
    protected val storage: remote.config.BaseConfig

    init {
        var type = type
        // 1 = Firebase, 2 = Umeng, 3 = Yifan, 4 = Sdkx; a disabled source falls back to 6 (empty)
        val disabled: Boolean = when (type) {
            1 -> !FeatureSwitch.isFirebaseEnabled()
            2 -> !FeatureSwitch.isUmengEnabled()
            3 -> !FeatureSwitch.isYifanEnabled()
            4 -> !FeatureSwitch.isSdkxEnabled()
            else -> false
        }
        if (disabled) {
            type = 6
        }
        sourceType = type
        storage = when (type) {
            1 -> FirebaseConfig()
            2 -> UmengConfig()
            3 -> YifanConfig()
            4 -> SdkxConfig()
            else -> EmptyConfig()
        }
    }

    /**
     * defaultValue is the caller's default after toString, so a getInt default of 5 arrives as
     * "5".
     */
    abstract fun resolve(key: String, defaultValue: String?): ConfigValue

    fun getBoolean(key: String, default: Boolean): Boolean {
        return readValue(key, default, BooleanReader::readBoolean)
    }

    fun getInt(key: String, default: Int): Int {
        return readValue(key, default, IntReader::readInt)
    }

    fun getString(key: String, default: String): String {
        return readValue(key, default, StringReader::readString)
    }

    /**
     * A STATIC source returns the typed default without parsing its string. Any exception from
     * reader, e.g. getInt on "abc", also yields default.
     */
    private fun <T> readValue(key: String, default: T, reader: (ConfigValue) -> T): T {
        val value = resolve(key, default.toString())
        if (value.getSource() != Level.STATIC) {
            try {
                return reader(value)
            } catch (e: Exception) {
                return default
            }
        }
        return default
    }

    private object BooleanReader {
        fun readBoolean(value: ConfigValue): Boolean = value.getBoolean()
    }

    private object IntReader {
        fun readInt(value: ConfigValue): Int = value.getInt()
    }

    private object StringReader {
        fun readString(value: ConfigValue): String = value.getString()
    }

    companion object {
        private var debugMode = DebugFlags.readBoolean("debug.ewanalytics.config")

        /**
         * The debugger console is checked first, so its value wins over the system property; null
         * when neither gives a non-blank string.
         */
        fun findOverride(key: String): DelegatingConfigValue? {
            if (ConfigManager.tracker.isEnabled()) {
                val strategy = DebuggerManager.getStateFactory().getBoolean("config_$key", true)
                val value = strategy.getString()
                if (!value.isNullOrBlank()) {
                    return DefaultConfigValue(Level.FORCE_DEBUG, value)
                }
            }
            if (debugMode) {
                val value = DebugFlags.readSystemProperty("debug.ewanalytics.config.$key")
                if (!value.isNullOrBlank()) {
                    return DefaultConfigValue(Level.FORCE_ADB, value)
                }
            }
            return null
        }
    }
}
