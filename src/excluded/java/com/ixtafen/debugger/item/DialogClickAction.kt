/*
 * Opens an alert dialog with title, showing message, or fallbackMessage when message is null; when
 * both are null, no dialog appears.
 */
package com.ixtafen.debugger.item

import android.content.Context
import androidx.appcompat.app.AlertDialog

internal class DialogClickAction(
    private val message: String?,
    private val fallbackMessage: String?,
    private val title: String?
) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        val value = message ?: fallbackMessage ?: return
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(value)
            .show()
    }
}
