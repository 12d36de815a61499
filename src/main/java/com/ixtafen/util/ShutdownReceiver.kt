/*
 * Sets the "shutdown" flag in SpfHelper to true when the system shutdown broadcast arrives; other
 * actions and a null context change nothing.
 */
package com.ixtafen.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtafen.pool.expand.SpfHelper

open class ShutdownReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if(context == null) return
        if (Intent.ACTION_SHUTDOWN == intent?.action) {
            SpfHelper["shutdown"] = true
        }
    }
}
