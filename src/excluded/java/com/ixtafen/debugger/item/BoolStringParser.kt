/*
 * Parses text into a Boolean, where only "true" in any letter case gives true.
 */
package com.ixtafen.debugger.item

internal object BoolStringParser : (String) -> Boolean {
    override fun invoke(s: String): Boolean {
        return s.toBoolean()
    }
}
