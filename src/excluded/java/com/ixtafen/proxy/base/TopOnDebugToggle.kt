/*
 * Sets the anythink SDK's network log debugging to match the flag, and shows its filter tag only
 * when switching on.
 */
package com.ixtafen.proxy.base

import android.content.Context
import com.anythink.core.api.ATSDK

/**
 * **描述:** topOn 调试提示回调  
 */
private class TopOnDebugToggle private constructor() : (Context?, Boolean, Boolean) -> Boolean? {
    companion object {
        val INSTANCE: TopOnDebugToggle = TopOnDebugToggle()
    }

    override fun invoke(p1: Context?, p2: Boolean, p3: Boolean): Boolean? {
        ATSDK.setNetworkLogDebug(p2)
        // The tip needs a context, so with a null context only the SDK setting changes.
        if (p2 && p1 != null) {
            AppOnCreateProxyBuilder.tipMsg(p1, "topOn过滤标签:anythink_network", "anythink_network")
        }
        return p2
    }
}
