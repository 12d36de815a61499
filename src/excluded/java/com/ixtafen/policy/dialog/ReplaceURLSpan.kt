/*
 * Maps a URLSpan to a ReplaceUrlSpanClickable that has the same URL, using one shared instance.
 */
package com.ixtafen.policy.dialog

import android.text.style.URLSpan

/**
 * **描述:** URLSpan 转换回调  
 */
private class ReplaceURLSpan private constructor() : (URLSpan) -> URLSpan {
    companion object {
        val INSTANCE: ReplaceURLSpan = ReplaceURLSpan()
    }

    override fun invoke(p1: URLSpan) = ReplaceUrlSpanClickable(p1.url)
}
