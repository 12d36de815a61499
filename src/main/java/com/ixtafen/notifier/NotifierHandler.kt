package com.ixtafen.notifier

import android.os.Handler
import android.os.Looper

/** Delivers notifications later on the main thread, after the change that caused them. */
object NotifierHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelay(block: () -> Unit) {
        handler.post(block)
    }
}
