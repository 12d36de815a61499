/*
 * When the flag is on and a context exists, this callback shows a tip with the Adjust log filter
 * tag.
 */
package com.ixtafen.proxy.base

import android.content.Context

/**
 * **描述:** Adjust 过滤标签提示回调  
 */
private class AdjustFilterTipHandler private constructor() : (Context?, Boolean, Boolean) -> Boolean? {
    companion object {
        val INSTANCE: AdjustFilterTipHandler = AdjustFilterTipHandler()
    }

    /**
     * The third argument is ignored, and the result is always the incoming flag, so the tip is
     * only a side effect.
     */
    override fun invoke(p1: Context?, p2: Boolean, p3: Boolean): Boolean? {
        if (p2 && p1 != null) {
            AppOnCreateProxyBuilder.tipMsg(p1, "adjust过滤标签:Adjust", "Adjust")
        }
        return p2
    }
}
