/*
 * A click handler that opens a dialog explaining how to filter Adjust logs, either by a log tag or
 * with an adb property command. Its two buttons copy the tag or the command through DebugUtils,
 * using the clicked view's context.
 */
package com.ixtafen.proxy.base

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.debugger.DebugUtils

/**
 * **描述:** Adjust 调试对话框  
 */
private class AdjustDebugDialog private constructor() : (View) -> Unit {

    companion object {
        val INSTANCE: AdjustDebugDialog = AdjustDebugDialog()
    }

    override fun invoke(p1: View) {
        showAdjustLogDialog(p1)
    }

    private fun showAdjustLogDialog(view: View) {
        val context = view.context
        // The tag and the command here repeat the strings that get copied below, so change both
        // places together.
        val msg = StringBuilder().apply {
            append("过滤规则"); append("--")
            append("tag:Adjust"); append("\n")
            append("或者输入"); append("adb shell setprop debug.gproperty.adjust.sandbox true")
            append("\n")
        }
        AlertDialog.Builder(context).setTitle("Adjust日志开关")
            .setMessage(msg.toString())
            .setPositiveButton("复制tag") { di, i ->
                copyAdjustTag(
                    view,
                    di,
                    i
                )
            }
            .setNegativeButton("复制adb") { di, i ->
                copyAdbCommand(
                    view,
                    di,
                    i
                )
            }
            .show()
    }

    /**
     * The dialog and the button index are unused, and only the view's context is needed.
     */
    private fun copyAdbCommand(view: View, di: DialogInterface, i: Int) {
        DebugUtils.copyToClipboard(view.context, "adb shell setprop debug.gproperty.adjust.sandbox true")
    }

    private fun copyAdjustTag(view: View, di: DialogInterface, i: Int) {
        DebugUtils.copyToClipboard(view.context, "tag:Adjust")
    }
}
