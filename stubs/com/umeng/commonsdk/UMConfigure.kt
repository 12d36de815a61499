// Stand-in for the Umeng common SDK (com.umeng.commonsdk; not served by any registry here): the
// called members only, written to the log; no server is contacted.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    @JvmStatic fun init(context: Context, appKey: String, channel: String) { Log.d("Umeng", "init $appKey $channel") }
    @JvmStatic fun submitPolicyGrantResult(context: Context, granted: Boolean) { Log.d("Umeng", "policy granted: $granted") }
}
