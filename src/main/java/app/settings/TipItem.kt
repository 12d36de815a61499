/*
 * Text row with two actions: one copies the value and shows a toast, the other opens a dialog. The
 * dialog shows dialogMessage, or else value, and is skipped when both are null.
 */
package app.settings

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.debugger.DebugUtils
import org.json.JSONObject

class TipItem(
    content: String,
    value: String? = null,
    private val toastTip: String? = null,
    private val dialogMessage: String? = null
) : TextValueItem(content, value, false, {
    Toast.makeText(it.context, toastTip ?: "值已复制", Toast.LENGTH_SHORT).show()
    DebugUtils.copyToClipboard(it.context, value)
}, {
    val msg = dialogMessage ?: value
    if (msg != null) {
        AlertDialog.Builder(it)
            .setTitle(content)
            .setMessage(msg)
            .show()
    }
}) {

    override fun writeJson(parent: JSONObject) {
        // Plain rows keep the parent's format; with a tip or message, the key maps to an object
        // holding only the non-null fields.
        if (toastTip == null && dialogMessage == null) {
            super.writeJson(parent)
        } else {
            val jo = JSONObject()
            val value = this.value
            if (value != null) {
                jo.put("value", value)
            }
            if (toastTip != null) {
                jo.put("toastTip", toastTip)
            }
            if (dialogMessage != null) {
                jo.put("dialogMessage", dialogMessage)
            }
            parent.put(content, jo)
        }
    }
}
