/*
 * Prints the stack trace of any stream error and otherwise ignores it.
 */
package com.cyroren.tattoo.ui.dlg

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
