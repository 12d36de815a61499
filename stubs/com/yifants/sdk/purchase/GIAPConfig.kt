// Stand-in for the Yifan purchase-verification SDK's settings (com.yifants.sdk.purchase; not
// served by any registry): the called member only. There is no verification here, so the debug
// switch changes nothing.
package com.yifants.sdk.purchase

object GIAPConfig {
    @JvmStatic fun setDebugAble(debug: Boolean) {}
}
