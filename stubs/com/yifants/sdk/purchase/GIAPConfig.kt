// Stand-in for the Yifan purchase-verification SDK's settings (com.yifants.sdk.purchase; not
// served by any registry): the called member only.
package com.yifants.sdk.purchase

object GIAPConfig {
    var debugAble = false
        private set

    @JvmStatic fun setDebugAble(debug: Boolean) { debugAble = debug }
}
