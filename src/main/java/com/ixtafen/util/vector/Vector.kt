/*
 * Pairs a value with a flag that free clears and allocate sets.
 */
package com.ixtafen.util.vector

data class Vector<T>(val instance: T) {
    var allocated = true

    fun allocate() {
        allocated = true
    }

    fun free() {
        allocated = false
    }
}
