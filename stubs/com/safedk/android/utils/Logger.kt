// Stand-in for SafeDK's logger (not served by any registry here): writes to the log.
package com.safedk.android.utils

object Logger {
    @JvmStatic fun d(message: String) { android.util.Log.d("SafeDK", message) }
}
