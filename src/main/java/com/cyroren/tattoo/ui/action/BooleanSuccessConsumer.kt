/*
 * Success handler for the Boolean result of adding likes; it only logs a debug line.
 */
package com.cyroren.tattoo.ui.action

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

internal object BooleanSuccessConsumer : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        Log.d("TryTattooDialog", "Update Database successful.")
    }

}
