package common

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners notified in the order they were added; safe to change while notifying. */
class ListenerList<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(listener: T) = listeners.addIfAbsent(listener)

    fun remove(listener: T) = listeners.remove(listener)

    fun notifyListeners(action: T.() -> Unit) = listeners.forEach { it.action() }
}
