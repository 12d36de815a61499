package util

import java.lang.ref.Reference

object ReferenceCheck {
    /** The holder is set when the dialog is shown, before any of its buttons can be clicked. */
    fun check(ref: Reference<*>?) {
        checkNotNull(ref)
    }
}
