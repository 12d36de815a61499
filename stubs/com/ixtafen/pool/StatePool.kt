// Stand-in for the maker's state pool library (com.ixtafen.pool; not served by any registry): a
// process-wide store of named values, with the called members only. A state not set yet starts
// from the system property of the same name, as debug switches such as debug.ixtafen.debugger do.
package com.ixtafen.pool

import com.ixtafen.pool.handler.SimpleGetHandler

class StateValue(var value: Any?) {
    fun asBoolean(): Boolean? = value as? Boolean ?: value?.toString()?.toBooleanStrictOrNull()
    fun asInt(): Int? = (value as? Number)?.toInt() ?: value?.toString()?.toIntOrNull()
    fun asLong(): Long? = (value as? Number)?.toLong() ?: value?.toString()?.toLongOrNull()
    fun asFloat(): Float? = (value as? Number)?.toFloat() ?: value?.toString()?.toFloatOrNull()
    fun asDouble(): Double? = (value as? Number)?.toDouble() ?: value?.toString()?.toDoubleOrNull()
    fun asString(): String? = value?.toString()

    /** Where the value came from: 0 empty, 100 default, 200 saved, 300 updated, 400 newly set, 600 set by the debug panel. */
    private var source = 0
    private var flags = 0
    private var provider: Any? = null
    fun currentValue(): Any? = value
    fun valueSource(): Int = if (value == null) 0 else source
    fun hasFlag(flag: Int): Boolean = flags and flag == flag
    fun setProvider(provider: Any) {
        this.provider = provider
    }
    fun setValue(value: Any?, source: Int, notify: Boolean) {
        this.value = value
        this.source = source
    }
    fun update(value: Any?) = setValue(value, 300, true)
}

abstract class StateFactory<K, V> {
    abstract fun createState(key: K): V
}

object StatePool {
    private val states = HashMap<String, StateValue>()

    @Synchronized
    fun getState(key: String): StateValue = states.getOrPut(key) { StateValue(System.getProperty(key)?.toBooleanStrictOrNull()) }

    fun getValue(key: String, create: Boolean): StateValue = if (create) getState(key) else states[key] ?: StateValue(null)

    fun obtain(key: String, create: Boolean): StateValue = getValue(key, create)

    private val handlers = HashMap<String, SimpleGetHandler>()

    /** The named state is computed by the handler on each read. */
    fun bindValueHandler(key: String, handler: SimpleGetHandler) {
        handlers[key] = handler
    }

    operator fun get(key: String): Any? = handlers[key]?.get?.invoke() ?: getState(key).value

    fun getBoolean(key: String): Boolean = get(key) as? Boolean ?: false

    operator fun set(key: String, value: Any?) {
        getState(key).value = value
    }

    private val providers = ArrayList<(String) -> Any?>()

    /** Keeps the policy SDK's providers of computed states. */
    fun registerStateProvider(provider: (String) -> Any?) {
        providers.add(provider)
    }
}
