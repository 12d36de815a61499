/*
 * Serves as a shared RxJava error callback that prints the stack trace of each throwable it
 * receives.
 */
package com.cyroren.tattoo.ui.dlg

import io.reactivex.rxjava3.functions.Consumer

internal object PrintErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        printError(t)
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
