/*
 * Holds a Long used as a set of bit flags in memory and notifies listeners with the new value
 * whenever it changes. addState, clearState and restState return early when nothing would change,
 * so listeners see only real changes. hasState needs every bit of the mask, and containAnyState
 * needs at least one.
 */
package com.ixtafen.sp_state_notifier

import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.notifier.OnValueChangeListener
import com.ixtafen.sp_state_notifier.state.State

class StaticStateNotifier : ChangeNotifier<OnValueChangeListener<Long>>(), State<Long> {
    private var state: Long = 0

    override fun addState(flag: Long) {
        // Example: with state 0b0101, flag 0b0100 is already set and nothing is notified, while
        // flag 0b0110 makes state 0b0111.
        if (state and flag == flag) {
            // state contains flag
            return
        }
        state = state or flag
        notifyListeners { onValueChange(state, this@StaticStateNotifier) }
    }

    override fun clearState(flag: Long) {
        if (state and flag == 0L) {
            // state does not contain flag
            return
        }
        // Bits of flag that are set are cleared and the rest are kept. For example, state 0b0111
        // with flag 0b0110 becomes 0b0001.
        state = state and flag.inv()
        notifyListeners { onValueChange(state, this@StaticStateNotifier) }
    }

    override fun hasState(flag: Long, doAction: () -> Unit): Boolean {
        val contains = state and flag == flag
        if (contains) {
            doAction()
        }
        return contains
    }

    override fun hasState(flag: Long) = state and flag == flag

    /**
     * True when any bit of flag is missing. For a multi-bit mask this differs from the addAction
     * overload below, which needs all bits missing: with state 0b01 and flag 0b11, this returns
     * true and that one returns false.
     */
    override fun noState(flag: Long) = state and flag != flag

    override fun noState(flag: Long, addAction: () -> Boolean): Boolean {
        val noState = state and flag == 0L
        if (noState) {
            // The action's result decides whether flag is then set, which also notifies listeners.
            if (addAction()) {
                addState(flag)
            }
        }
        return noState
    }

    override fun containAnyState(flag: Long) = flag and state != 0L

    override fun notContainAnyState(flag: Long) = flag and state == 0L

    override fun value(): Long = state

    override fun restState() {
        if (state == 0L) {
            // state is already empty
            return
        }
        state = 0
        notifyListeners { onValueChange(state, this@StaticStateNotifier) }
    }
}
