// Stand-in for the maker's log library (com.ixtafen.lib.log; not served by any registry).
package com.ixtafen.lib.log

object IxtafenLog {
    @JvmStatic fun e(message: String) { android.util.Log.e("Ixtafen", message) }
}
