// Stand-in for the SafeDK hook that the SafeDK build plugin inserts (not served by any registry
// here): the called member only; there is no ad-traffic inspection to start.
package com.safedk.android.internal

import android.app.Application

object DexBridge {
    @JvmStatic fun appClassOnCreateBefore(application: Application) {}
}
