/*
 * Serves as a shared Rx error callback that prints each received throwable's stack trace.
 */
package com.cyroren.tattoo.adapter

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorConsumer : Consumer<Any> {
    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun accept(throwable: Any) {
        logError(throwable as Throwable)
    }

}
