/*
 * An ArrayList whose mutating overrides report each change to registered OnListChangeListener
 * instances. Each mutator records what it needs first (prior size, prior emptiness or index), runs
 * the ArrayList operation, then gives a callback to notifyListeners. notifyListeners copies the
 * listener set and hands delivery to NotifierHandler.postDelay. Listeners live in a HashSet, so
 * registering one twice keeps a single entry.
 */
package com.ixtafen.notifier

open class NotifyList<T>: ArrayList<T>(), Listenable<OnListChangeListener<T>> {

    private val listeners = HashSet<OnListChangeListener<T>>()

    override fun addListener(listener: OnListChangeListener<T>) {
        listeners.add(listener)
    }

    override fun removeListener(listener: OnListChangeListener<T>) {
        listeners.remove(listener)
    }

    /**
     * Nothing is posted when no listener is registered. The copy keeps iteration apart from later
     * addListener or removeListener calls, and the contains check skips listeners removed before
     * delivery.
     */
    private fun notifyListeners(call: OnListChangeListener<T>.() -> Unit) {
        if (listeners.isEmpty()) {
            return
        }
        val cache = HashSet<OnListChangeListener<T>>()
        cache.addAll(listeners)
        NotifierHandler.postDelay {
            cache.forEach {
                if (listeners.contains(it)) {
                    call.invoke(it)
                }
            }
        }
    }

    /**
     * Calls ArrayList's add directly, so no listener hears about this element.
     */
    fun addWithoutNotify(element: T) {
        try {
            super.add(element)
        } catch (ignored: Exception) {
        }
    }

    fun hasListener(listener: OnListChangeListener<T>): Boolean {
        return listeners.contains(listener)
    }

    protected fun hasListeners(): Boolean {
        return listeners.isNotEmpty()
    }

    /**
     * removeAt and add here are the overriding versions, so listeners get onItemRemoved(from) and
     * onItemInserted(to) before onItemMoved. For example, move(2, 0) posts removal at 2, insertion
     * at 0, then the move from 2 to 0. A non-null newValue is inserted in place of the moved
     * element.
     */
    fun move(from: Int, to: Int, newValue: T? = null) {
        if (from == to) {
            return
        }
        val element = removeAt(from)
        add(to, newValue ?: element)
        notifyListeners { onItemMoved(from, to) }
    }

    /**
     * Size and emptiness are captured before inserting. On a list of 3 the event is
     * onItemInserted(3, element), and onNotEmpty fires only if the list started empty.
     */
    override fun add(element: T): Boolean {
        val isEmpty = isEmpty()
        val size = size
        val result = super.add(element)
        notifyListeners {
            onItemInserted(size, element)
            if (isEmpty) {
                onNotEmpty()
            }
        }
        return result
    }

    override fun add(index: Int, element: T) {
        val isEmpty = isEmpty()
        super.add(index, element)
        notifyListeners {
            onItemInserted(index, element)
            if (isEmpty) {
                onNotEmpty()
            }
        }
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (elements.isEmpty()) {
            return false
        }
        val isEmpty = isEmpty()
        val result = super.addAll(index, elements)
        if (result) {
            notifyListeners {
                onItemRangeInserted(index, elements.size)
                if (isEmpty) {
                    onNotEmpty()
                }
            }
        }
        return result
    }

    override fun addAll(elements: Collection<T>): Boolean {
        if (elements.isEmpty()) {
            return false
        }
        val isEmpty = isEmpty()
        val size = size
        val result = super.addAll(elements)
        if (result) {
            notifyListeners {
                onItemRangeInserted(size, elements.size)
                if (isEmpty) {
                    onNotEmpty()
                }
            }
        }
        return result
    }

    /**
     * Unlike the add paths, emptiness is read when the callback runs, so it reflects the list at
     * delivery time.
     */
    override fun removeAt(index: Int): T {
        val value = super.removeAt(index)
        notifyListeners {
            onItemRemoved(index)
            if (isEmpty()) {
                onEmpty()
            }
        }
        return value
    }

    override fun remove(element: T): Boolean {
        val index = super.indexOf(element)
        return if (index >= 0) {
            val result = super.remove(element)
            if (result) {
                notifyListeners {
                    onItemRemoved(index)
                    if (isEmpty()) {
                        onEmpty()
                    }
                }
            }
            result
        } else {
            false
        }
    }

    /**
     * When the same reference already sits at index, nothing is written and that element is
     * returned, yet onItemChanged is still posted.
     */
    override fun set(index: Int, element: T): T {
        val isEmpty = isEmpty()
        val result = if (get(index) === element) {
            element
        } else {
            super.set(index, element)
        }
        notifyListeners {
            onItemChanged(index, element)
            if (isEmpty) {
                onNotEmpty()
            }
        }
        return result
    }

    fun notifyAllData() {
        notifyListeners {
            onUpdateAll()
        }
    }

    override val size: Int
        get() = super.size
}
