/*
 * Passes the debug flag to the ad card event tracker and returns the same flag. The context and
 * third argument are ignored.
 */
package com.ixtafen.proxy.base

import android.content.Context
import app.adcard.EventTracker as IxtafenAdCard

/**
 * **描述:** 广告调试开关回调  
 */
private class AdDebugToggle private constructor() : (Context?, Boolean, Boolean) -> Boolean? {
    companion object {
        val INSTANCE: AdDebugToggle = AdDebugToggle()
    }

    override fun invoke(p1: Context?, p2: Boolean, p3: Boolean): Boolean? {
        IxtafenAdCard.setDebug(p2)
        return p2
    }
}
