/*
 * A global registry of debugger sections, kept in two parallel lists where keys[i] names
 * values[i]. The enabled flag starts from a StatePool state. If that is false, the getter falls
 * back to the stored preference the first time preferences can be read. addEntry stores sections
 * only while enabled, and getValues hides every section until isReady is set.
 */
package app.debugger

import analytics.AnalyticsBase
import com.ixtafen.pool.StateFactory
import com.ixtafen.pool.StatePool
import config.AnalyticsConfig
import app.settings.SectionItem
import state.DefaultPoolItem

object DebuggerManager {
    /**
     * The two lists must always be added to together so that their indices stay matched.
     */
    private val keys = ArrayList<String>(16)
    private val values = ArrayList<SectionItem>(16)

    var stateFactory: StateFactory<String, AnalyticsBase> = object : StateFactory<String, AnalyticsBase>() {
        override fun createState(key: String): AnalyticsBase {
            return DefaultPoolItem()
        }
    }
        private set

    var isReady: Boolean = false

    private var isInitialized = false
    private var _enabled = StatePool.getState("debug.ixtafen.debugger").value == true

    init {
        // The app info section is registered whether or not the debugger is enabled
        keys.add(0, "appInfo")
        values.add(0, SectionItem("应用信息", defExpanded = true))
    }

    var isEnabled: Boolean
        get() {
            // If the StatePool state was true, preferences are never read. While preferences are
            // null, the check runs again on every call.
            if (!_enabled && !isInitialized) {
                val sp = AnalyticsConfig.getPreferences("debugger_info")
                if (sp != null) {
                    _enabled = sp.getBoolean("debugger_enable", false)
                    isInitialized = true
                }
            }
            return _enabled
        }
        set(value) {
            // The new value is saved to preferences before the in-memory flag changes.
            AnalyticsConfig.putBoolean("debugger_enable", value, "debugger_info")
            _enabled = value
        }

    fun clearPreferences() {
        val sp = AnalyticsConfig.getPreferences("debugger_info")
        sp?.edit()?.apply {
            clear()
            apply()
        }
    }

    fun getKeys(): ArrayList<String> = keys

    fun getValues(): Collection<SectionItem> {
        return if (isReady) values else listOf()
    }

    @JvmStatic
    fun getValue(key: String): SectionItem? {
        // This is a linear search. Because addEntry does not reject duplicate keys, the first
        // match wins.
        val i = keys.indexOf(key)
        return if (i == -1) {
            null
        } else {
            values[i]
        }
    }

    @JvmStatic
    fun addEntry(key: String, value: SectionItem) {
        if (!isEnabled) return
        keys.add(key)
        values.add(value)
    }
}
