/*
 * A typed preference value backed by a shared StateValue from StatePool. On first access,
 * stateValue looks up the pool entry for the key and file. It binds an SpfValueHandler only if the
 * entry lacks state bit 1, then caches the entry. Reading value loads the entry and converts it
 * according to the runtime type of default. Writing passes straight to setValue.
 */
package com.ixtafen.shared_preferences

import android.content.Context
import com.ixtafen.debugger.InnerSpValue
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.pool.handler.SpfValueHandler

open class SpValue<T>(
    internal val spName: String?,
    internal val key: String,
    internal val default: T,
    internal val desc: String?,
    private val initCallback: (() -> T)?
) {

    /**
     * Only values given a desc are registered with InnerSpValue.
     */
    init {
        desc?.let {
            InnerSpValue.addValue(
                InnerSpValue(this)
            )
        }
    }

    constructor(key: String, default: T, desc: String? = null, initCallback: (() -> T)? = null) : this(null, key, default, desc, initCallback)

    @Deprecated("无需context", ReplaceWith("SpValue(key, default, desc, initCallback)", "com.ixtafen.shared_preferences.SpValue"))
    constructor(context: Context, key: String, default: T, desc: String?, initCallback: (() -> T)? = null) : this(null, key, default, desc, initCallback)

    @Deprecated("无需context", ReplaceWith("SpValue(key, default, null, initCallback)", "com.ixtafen.shared_preferences.SpValue"))
    constructor(context: Context, key: String, default: T, initCallback: (() -> T)? = null) : this(null, key, default, null, initCallback)

    private var _stateValue: StateValue<String, Any>? = null
    internal val stateValue: StateValue<String, Any>
        get() = _stateValue ?: kotlin.run {
            val spName = this.spName ?: SpfHelper.defaultSpfName
            // Values outside the default file are keyed with the file name as a prefix
            val stateKey = if (spName == SpfHelper.defaultSpfName) key else "$spName-$key"
            // For example, file user with key token gives the pool key user-token, while the
            // default file uses token alone.
            val value = StatePool.getValue(stateKey, false)
            if (value.noState(1)) {
                value.bindValueHandle(SpfValueHandler.newInstance(key, spName) {
                    // The handler's fallback prefers initCallback's result and uses default when
                    // there is no callback or it returns null.
                    initCallback?.invoke() ?: default as Any?
                })
            }
            // Caching the entry lets later reads and writes skip the pool lookup and binding
            // check.
            _stateValue = value
            value
        }

    var value: T
        get() = stateValue.let {
            it.loadValue(true)
            // The conversion is chosen by default's runtime class. For a default of 0, the value
            // is read with asInt and falls back to 0 when that gives null. Types outside the five
            // listed always return default, and a null default yields null.
            default?.let { default ->
                when(default) {
                    is Int -> it.asInt() ?: default
                    is Boolean -> it.asBoolean() ?: default
                    is String -> it.asString() ?: default
                    is Float -> it.asFloat() ?: default
                    is Long -> it.asLong() ?: default
                    else -> default
                }
            }
        } as T
        set(value) {
            stateValue.setValue(value)
        }
}
