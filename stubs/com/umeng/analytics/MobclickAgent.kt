// Stand-in for the Umeng analytics SDK (com.umeng.analytics; not served by any registry here):
// the called members only. Events and errors are written to the log; no server is contacted.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic fun onEvent(context: Context, eventId: String) { Log.d("Umeng", eventId) }
    @JvmStatic fun onEventObject(context: Context, eventId: String, params: Map<String, Any?>) { Log.d("Umeng", "$eventId $params") }
    @JvmStatic fun onResume(context: Context) {}
    @JvmStatic fun onPause(context: Context) {}
    @JvmStatic fun reportError(context: Context, error: Throwable) { Log.e("Umeng", "reported", error) }
    @JvmStatic fun reportError(context: Context, error: String) { Log.e("Umeng", "reported: $error") }
}
