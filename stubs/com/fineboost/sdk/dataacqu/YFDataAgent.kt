// Stand-in for the Yifan (YF) data SDK (com.fineboost.sdk.dataacqu; not served by any registry):
// the called members only. Events and properties are written to the log; no server is contacted.
package com.fineboost.sdk.dataacqu

import android.util.Log

object YFDataAgent {
    val properties = LinkedHashMap<String, Any>()

    @JvmStatic fun trackEvents(key: String, params: Map<String, Any?>?) { Log.d("YF", "$key $params") }
    @JvmStatic fun setProperty(key: String, value: Any) { properties[key] = value }
}
