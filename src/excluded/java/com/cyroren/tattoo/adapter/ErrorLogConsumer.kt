/*
 * Serves as the error handler of RxJava subscriptions, printing each error's stack trace.
 */
package com.cyroren.tattoo.adapter

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) = logError(t)

    private fun logError(throwable: Throwable) = throwable.printStackTrace()

}
