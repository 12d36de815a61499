/*
 * A View action that shows a short toast with message, or a fixed default text when message is
 * null, then copies copyText through DebuggerHelper.
 */
package com.ixtafen.debugger.item

import android.view.View
import android.widget.Toast
import com.ixtafen.debugger.DebuggerHelper

internal class CopyClickAction constructor(
    private val message: String?,
    private val copyText: String?,
) : (View) -> Unit {
    override fun invoke(v: View) = onCopyClick(v)

    private fun onCopyClick(v: View) {
        Toast.makeText(v.context, message ?: "值已复制", Toast.LENGTH_SHORT).show()
        DebuggerHelper.copy(v.context, copyText)
    }

}
