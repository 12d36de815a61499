// Stand-in for the Umeng common SDK (com.umeng.commonsdk; not served by any registry here): the
// called members only.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    var appKey: String? = null
        private set
    var policyGranted: Boolean? = null
        private set

    @JvmStatic fun init(context: Context, appKey: String, channel: String) { this.appKey = appKey }
    @JvmStatic fun submitPolicyGrantResult(context: Context, granted: Boolean) { policyGranted = granted }
}
