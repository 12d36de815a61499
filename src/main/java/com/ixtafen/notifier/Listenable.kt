package com.ixtafen.notifier

/** Something that listeners of type [L] can be added to and removed from. */
interface Listenable<L> {
    fun addListener(listener: L)

    fun removeListener(listener: L)
}
