/*
 * Error handler for the unlock history save that only prints the stack trace.
 */
package com.cyroren.tattoo.ui.action

import io.reactivex.rxjava3.functions.Consumer

internal object UnlockErrorConsumer : Consumer<Throwable> {

    override fun accept(p0: Throwable) {
        p0.printStackTrace()
    }

}
