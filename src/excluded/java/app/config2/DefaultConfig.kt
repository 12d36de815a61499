/*
 * Resolves a key with no local persistence: a debug override wins, then a non-blank backend value,
 * then a STATIC value wrapping the caller's default. The result then goes through
 * setSource(Level.FORCE_APP), bracketed by setFromDefault toggles and the ConfigSourceType limit
 * resets. It is logged with a label chosen by its source, written back to the backend, and
 * recorded with the tracker.
 */
package app.config2

import app.analytics.ConfigSourceType
import app.analytics.ConfigSourceType.Level
import app.config.ConfigValue
import app.config.DefaultConfigValue
import app.logging.ConfigLogger
import app.tracking.ConfigManager

class DefaultConfig(type: Int) : BaseConfig(type) {

    override fun resolve(key: String, default: String?): ConfigValue {
        var value = findOverride(key)
        if (value == null) {
            value = super.storage.findValue(key)?.let {
                // Blank backend strings count as missing, so an empty remote value falls through
                // to the default.
                if (it.getString().isBlank()) null else it
            }
            if (value == null) {
                value = DefaultConfigValue(Level.STATIC, default)
            }
        }
        value.setFromDefault(true)
        value.setSource(Level.FORCE_APP)
        ConfigSourceType.resetAppLimit()
        ConfigSourceType.resetRemoteLimit()
        value.setFromDefault(false)

        ConfigLogger.getLogger()?.log(
            "$key=${value.getString()}",
            when (value.getSource()) {
                Level.STATIC -> "来源(Def):默认值"
                Level.STATIC_FOR_USE -> "来源(Def):默认使用值"
                Level.LOCAL_CONFIG -> "来源(Def):本地配置"
                Level.LOCAL_SAVED -> "来源(Def):本地记录"
                Level.REMOTE -> "来源(Def):服务器(${super.storage.getSourceName()})"
                Level.CONDITION -> "来源(Def):服务器条件匹配(${super.storage.getSourceName()})"
                Level.FORCE_ADB -> "来源(Def):adb命令设置"
                Level.FORCE_APP -> "来源(Def):应用限制"
                Level.FORCE_REMOTE -> "来源(Def):服务器限制(${super.storage.getSourceName()})"
                Level.FORCE_DEBUG -> "来源(Def):控制台限制"
            }
        )

        // The flag is always true here; PersistentConfig passes true only when nothing was saved
        // for the key.
        super.storage.putValue(key, value, true)
        ConfigManager.tracker.record(key, value)

        return value
    }
}
