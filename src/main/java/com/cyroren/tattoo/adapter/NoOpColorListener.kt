/*
 * Default color listener that accepts any color and does nothing with it.
 */
package com.cyroren.tattoo.adapter

internal object NoOpColorListener : (Int) -> Unit {
    override fun invoke(color: Int) = Unit
}
