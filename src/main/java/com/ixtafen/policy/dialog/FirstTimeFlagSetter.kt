/*
 * Writes "first_time" into the shared reference it captured, so the caller can read it, then
 * returns true.
 */
package com.ixtafen.policy.dialog

import kotlin.jvm.internal.Ref

/**
 * **描述:** 首次记录标记写入回调  
 */
private class FirstTimeFlagSetter(private val flag: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        flag.element = "first_time"
        return true
    }
}
