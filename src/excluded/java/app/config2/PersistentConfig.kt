/*
 * Resolves keys for one provider and persists accepted values in SharedPreferences, so the last
 * accepted value survives restarts and competes with fresh backend values. Construction loads a
 * saved JSON object from the backend's cache key into an in-memory map, and only then initialises
 * the backend. Each resolve weighs the saved value, a debug override or backend value, and the
 * bundled ConfigLoader value or caller's default. It picks a winner by source priority and the
 * backend's getBoolean flag for the key. Accepted values pass through saveValue, which updates the
 * map at once and rewrites the whole JSON.
 */
package app.config2

import android.app.Application
import android.content.SharedPreferences
import app.analytics.ConfigSourceType
import app.analytics.ConfigSourceType.Level
import app.analytics.ConfigSourceType.Provider
import app.config.ConfigValue
import app.config.DefaultConfigValue
import app.env.DeviceInfo
import app.listener.ConfigListener
import app.logging.ConfigLogger
import app.prefs.AnalyticsConfig
import app.tracking.ConfigManager
import org.json.JSONObject

class PersistentConfig(
    application: Application,
    source: Provider,
    listener: ConfigListener
) : BaseConfig(
    when (source) {
        /**
         * The when has no else branch, so it must cover every Provider.
         */
        Provider.FIREBASE -> 1
        Provider.UMENG -> 2
        Provider.YIFAN -> 3
        Provider.SDKX -> 4
    }
) {

    // The !! throws during construction if no preferences are returned.
    private val preferences: SharedPreferences = AnalyticsConfig.getPreferences("ew_analytics")!!
    private val cache = HashMap<String, String>()
    // Mirrors everything saved; saveValue adds to it and serialises it whole on each write.
    private val json: JSONObject
    // Keys saved during an in-progress save; a later call with saving false copies them into json.
    private val pendingKeys = HashSet<String>()
    private var saving = false

    init {
        val key = super.storage.getCacheKey()
        var cacheStr = preferences.getString(key, "{}") ?: "{}"
        // An empty cache ("{}" has length 2) with getSdkLevel() below 42 falls back to
        // "config_data", copying it under the backend key only if it is non-empty.
        if (DeviceInfo.getSdkLevel() < 42 && cacheStr.length == 2) {
            cacheStr = preferences.getString("config_data", "{}") ?: "{}"
            if (cacheStr.length > 2) {
                val editor = preferences.edit()
                editor.putString(super.storage.getCacheKey(), cacheStr)
                editor.apply()
            }
        }
        // Corrupt saved JSON gives an empty object, so startup continues with no saved values.
        json = try {
            JSONObject(cacheStr)
        } catch (e: Exception) {
            JSONObject()
        }
        val iterator = json.keys()
        while (iterator.hasNext()) {
            val pendingKey = iterator.next()
            val value = json.optString(pendingKey)
            cache[pendingKey] = value
        }
        // Runs after the saved values are loaded, so the cache is already filled during backend
        // initialisation.
        super.storage.init(application, listener)
    }

    override fun resolve(key: String, default: String?): ConfigValue {
        ConfigLogger.getLogger()?.log("开始获取参数[$key]")
        var cached = getSaved(key)?.let { DefaultConfigValue(Level.LOCAL_SAVED, it) }
        // Debug overrides take precedence over the backend, and blank backend strings count as
        // missing.
        var fetched = findOverride(key) ?: super.storage.findValue(key)?.let {
            if (it.getString().isBlank()) null else it
        }
        // A fetched value ranked at or above FORCE_ADB is returned unchanged and not saved.
        // Everything else is compared with the saved value.
        val value = if (fetched == null || fetched.getSource().getPriority() < Level.FORCE_ADB.getPriority()) {
            // Nothing saved: use the fetched value, else the bundled config entry, else the
            // caller's default.
            if (cached == null) {
                val chosen = if (fetched == null) {
                    val configValue = ConfigLoader.getConfigMap()[key]
                    if (configValue != null) {
                        DefaultConfigValue(Level.LOCAL_CONFIG, configValue)
                    } else {
                        DefaultConfigValue(Level.STATIC, default)
                    }
                } else {
                    fetched
                }
                // Kept as is only when something was fetched and the backend flags the key true.
                // Otherwise it is re-sourced to FORCE_APP and replaced by detachDelegate's result
                // when that is non-null.
                if (super.storage.getBoolean(key) == true && fetched != null) {
                    chosen
                } else {
                    chosen.setFromDefault(true)
                    chosen.setSource(Level.FORCE_APP)
                    ConfigSourceType.resetRemoteLimit()
                    ConfigSourceType.resetAppLimit()
                    chosen.setFromDefault(false)
                    chosen.detachDelegate() ?: chosen
                }.also {
                    // Only persistable sources with a non-empty string are saved, so an empty
                    // default is never written.
                    if (it.getSource().isPersistable() && it.getString().length > 0) {
                        saveValue(key, it.getString())
                    }
                }
            } else if (fetched != null) {
                // Saved and fetched both present: a fetched value ranked below REMOTE, or equal to
                // the saved string, is accepted and saved if persistable.
                if (fetched.getSource().getPriority() < Level.REMOTE.getPriority() ||
                    cached.getString() == fetched.getString()) {
                    if (fetched.getSource().isPersistable()) {
                        saveValue(key, fetched.getString())
                    }
                    fetched
                } else {
                    // Conflict settled by the backend flag. With saved "10" and remote "20", false
                    // returns "10" marked FORCE_REMOTE, and true returns a new FORCE_REMOTE "20"
                    // and saves it. Null re-sources the fetched value to FORCE_APP and saves it
                    // only if it now differs from "10".
                    val remoteBool = super.storage.getBoolean(key)
                    when (remoteBool) {
                        false -> {
                            cached.markSource(Level.FORCE_REMOTE)
                            cached
                        }
                        true -> {
                            ConfigSourceType.resetRemoteLimit()
                            ConfigSourceType.resetAppLimit()
                            if (fetched.getSource().isPersistable()) {
                                saveValue(key, fetched.getString())
                            }
                            DefaultConfigValue(Level.FORCE_REMOTE, fetched.getString())
                        }
                        else -> {
                            fetched.setFromDefault(true)
                            fetched.setSource(Level.FORCE_APP)
                            ConfigSourceType.resetRemoteLimit()
                            ConfigSourceType.resetAppLimit()
                            fetched.setFromDefault(false)
                            (fetched.detachDelegate() ?: fetched).also {
                                if (it.getString() != cached.getString() && it.getSource().isPersistable()) {
                                    saveValue(key, it.getString())
                                }
                            }
                        }
                    }
                }
            } else {
                // A saved value with nothing fetched is used as is and not rewritten.
                cached
            }
        } else {
            fetched
        }
        ConfigLogger.getLogger()?.log(
            "$key=${value.getString()}",
            when (value.getSource()) {
                Level.STATIC -> "来源:默认值"
                Level.STATIC_FOR_USE -> "来源:默认使用值"
                Level.LOCAL_CONFIG -> "来源:本地配置"
                Level.LOCAL_SAVED -> "来源:本地记录"
                Level.REMOTE -> "来源:服务器(${super.storage.getSourceName()})"
                Level.CONDITION -> "来源:服务器条件匹配(${super.storage.getSourceName()})"
                Level.FORCE_ADB -> "来源:adb命令设置"
                Level.FORCE_APP -> "来源:应用限制"
                Level.FORCE_REMOTE -> "来源:服务器限制(${super.storage.getSourceName()})"
                Level.FORCE_DEBUG -> "来源:控制台限制"
            }
        )
        // True only when nothing was saved for the key before this call.
        super.storage.putValue(key, value, cached == null)
        ConfigManager.tracker.record(key, value)
        return value
    }

    fun getSaved(key: String): String? = cache[key]

    // While saving is true, a call only updates cache and queues its key. Otherwise it writes each
    // queued key's cached value into json, adds its own entry, and stores the whole JSON under the
    // backend's cache key.
    fun saveValue(key: String, value: String) {
        cache[key] = value
        if (saving) {
            pendingKeys.add(key)
            return
        }
        saving = true
        try {
            if (pendingKeys.isNotEmpty()) {
                val localPending = HashSet(pendingKeys)
                pendingKeys.clear()
                val iterator = localPending.iterator()
                while (iterator.hasNext()) {
                    val pendingKey = iterator.next()
                    // continue skips a queued key that has no cache entry.
                    json.put(pendingKey, cache[pendingKey] ?: continue)
                }
            }
            json.put(key, value)
            val editor = preferences.edit()
            editor.putString(super.storage.getCacheKey(), json.toString())
            editor.apply()
        } catch (ignored: Exception) {
            // no-op
        }
        // Reset after the try, so an exception from put or the write does not leave later saves
        // stuck queuing.
        saving = false
    }
}
