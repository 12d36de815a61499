// Stand-in for the ew SDK's JavaScript bridge registry (no registry serves it): keeps the bridge classes
// registered by name.
package com.ew.sdk.base.bridge.js

class BridgeManager {
    private val bridges = HashMap<String, Class<*>?>()

    fun getInstance(): BridgeManager = this

    fun clear() = bridges.clear()

    fun register(name: String) = Binding(name)

    inner class Binding(private val name: String) {
        fun bind(type: Class<*>) {
            bridges[name] = type
        }
    }
}
