/*
 * Hands out one slot per collector from an array that grows as needed, with all changes made while
 * holding this object's own lock. allocateSlot claims a slot for a new collector, and freeSlot
 * must later get back that same slot. Subclasses decide how slots and slot arrays are made.
 */
package flow.safe

import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {

    protected var slots: Array<S?>? = null
        private set
    protected var nCollectors = 0
        private set
    private var nextIndex = 0

    private var subscriptionCount: ValueCollector? = null

    /**
     * The counter is created lazily and starts from nCollectors inside the lock. allocateSlot and
     * freeSlot read it in that same lock, so a collector already counted at creation is not
     * counted twice.
     */
    val nSubscriptions: StateFlow<Int>
        get() = synchronized(this) {
            subscriptionCount ?: ValueCollector(nCollectors).also {
                subscriptionCount = it
            }
        }

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        var slot: S
        val subs = synchronized(this) {
            var curSlots = slots
            when {
                curSlots == null -> {
                    curSlots = createSlots(2).also { slots = it }
                }
                // When every slot is taken, the array doubles: two collectors in a size-2 array
                // grow it to size 4, where the old entries are kept and the new ones are null.
                nCollectors >= curSlots.size -> {
                    curSlots = curSlots.copyOf(2 * curSlots.size).also { slots = it }
                }
            }
            // The search goes round-robin from where the last one stopped, creating missing slots
            // and wrapping to 0. It ends at the first slot that allocateLocked accepts.
            var i = nextIndex
            do {
                slot = curSlots[i] ?: createSlot().also { curSlots[i] = it }
                i++
                if (i >= curSlots.size) i = 0
            } while (!(slot as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            nextIndex = i
            nCollectors++
            subscriptionCount
        }
        // The count is changed only after the lock is released.
        subs?.increment(1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val emitters: Array<Continuation<Unit>?>
        val subscriptions = synchronized(this) {
            nCollectors--
            val current = subscriptionCount
            // 没有收集者时从头开始分配
            if (nCollectors == 0) nextIndex = 0
            emitters = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
            current
        }
        // Continuations returned by freeLocked are resumed outside the lock.
        for (emitter in emitters) {
            emitter?.resumeWith(Result.success(Unit))
        }
        subscriptions?.increment(-1)
    }

    protected abstract fun createSlot(): S

    protected abstract fun createSlots(size: Int): Array<S?>
}
