/*
 * Success handler for the history save in AlbumPermissionAction that only writes a debug log line.
 */
package com.cyroren.tattoo.ui.action

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

internal object UpdateSuccessConsumer : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        Log.d("TryTattooDialog", "Update Database successful.")
    }

}
