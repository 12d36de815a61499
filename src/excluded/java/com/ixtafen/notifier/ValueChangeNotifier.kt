/*
 * Wraps a value and its notifier as a function that, given a listener, passes both to
 * onValueChange.
 */
package com.ixtafen.notifier

private class ValueChangeNotifier(private val value: Any?,
                                  private val notifier: ValueNotifier<Any?>): (OnValueChangeListener<Any?>) -> Unit {

    private fun notifyValueChange(listener: OnValueChangeListener<Any?>) {
        listener.onValueChange(value, notifier)
    }

    override fun invoke(listener: OnValueChangeListener<Any?>) {
        notifyValueChange(listener)
    }
}
