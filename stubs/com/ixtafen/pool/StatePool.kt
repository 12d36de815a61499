// Stand-in for the maker's state pool library (com.ixtafen.pool; not served by any registry): a
// process-wide store of named values, with the called members only. A state not set yet starts
// from the system property of the same name, as debug switches such as debug.ixtafen.debugger do.
package com.ixtafen.pool

class StateValue(var value: Any?) {
    fun asBoolean(): Boolean? = value as? Boolean ?: value?.toString()?.toBooleanStrictOrNull()
    fun asInt(): Int? = (value as? Number)?.toInt() ?: value?.toString()?.toIntOrNull()
    fun asLong(): Long? = (value as? Number)?.toLong() ?: value?.toString()?.toLongOrNull()
    fun asFloat(): Float? = (value as? Number)?.toFloat() ?: value?.toString()?.toFloatOrNull()
    fun asDouble(): Double? = (value as? Number)?.toDouble() ?: value?.toString()?.toDoubleOrNull()
    fun asString(): String? = value?.toString()
}

abstract class StateFactory<K, V> {
    abstract fun createState(key: K): V
}

object StatePool {
    private val states = HashMap<String, StateValue>()

    @Synchronized
    fun getState(key: String): StateValue = states.getOrPut(key) { StateValue(System.getProperty(key)?.toBooleanStrictOrNull()) }

    fun getValue(key: String, create: Boolean): StateValue = if (create) getState(key) else states[key] ?: StateValue(null)

    operator fun get(key: String): Any? = getState(key).value

    operator fun set(key: String, value: Any?) {
        getState(key).value = value
    }

    private val providers = ArrayList<(String) -> Any?>()

    /** Keeps the policy SDK's providers of computed states. */
    fun registerStateProvider(provider: (String) -> Any?) {
        providers.add(provider)
    }
}
