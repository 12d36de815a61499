/*
 * Error handler for RxJava subscriptions that prints each received throwable's stack trace.
 */
package app.adapter

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }
}
