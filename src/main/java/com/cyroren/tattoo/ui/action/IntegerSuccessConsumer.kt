/*
 * Success handler for the row count from the likes delete or update; it only logs.
 */
package com.cyroren.tattoo.ui.action

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

internal object IntegerSuccessConsumer : Consumer<Int> {

    override fun accept(t: Int) {
        Log.d("TryTattooDialog", "Update Database successful.")
    }

}
