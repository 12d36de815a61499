/*
 * Error handler for adding likes that only prints the stack trace.
 */
package com.cyroren.tattoo.ui.action

import io.reactivex.rxjava3.functions.Consumer

internal object AddLikesErrorConsumer : Consumer<Throwable> {
    override fun accept(p0: Throwable) {
        p0.printStackTrace()
    }
}
