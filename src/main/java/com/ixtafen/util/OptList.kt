/*
 * ArrayList subclass whose opt returns the element at index, or null when index lies outside 0
 * until size instead of throwing; a stored null also reads as null.
 */
package com.ixtafen.util

import java.util.ArrayList

open class OptList<T> : ArrayList<T> {
    constructor(): super()
    constructor(initCapacity: Int) : super(initCapacity)
    constructor(elements: Collection<T>) : super(elements)

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    fun opt(index: Int): T? {
        if(index in 0 until size) {
            return this[index]
        }
        return null
    }
}
