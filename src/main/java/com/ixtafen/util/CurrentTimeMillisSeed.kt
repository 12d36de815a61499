/*
 * Function object that returns System.currentTimeMillis() as a seed; instance is one shared
 * object.
 */
package com.ixtafen.util

internal class CurrentTimeMillisSeed : (() -> Long) {

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        val instance = CurrentTimeMillisSeed()
    }
}
