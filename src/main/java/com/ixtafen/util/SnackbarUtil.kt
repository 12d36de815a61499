/*
 * Shows a long-duration Snackbar with a permission message, caller-chosen ARGB colour ints and
 * message text allowed up to three lines. The two functions differ only in the action: an "OK"
 * button that just dismisses, or the permission_setting action that opens the app's details
 * settings through PermissionsUtil.
 */
package com.ixtafen.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyroren.tattoo.R
import com.google.android.material.snackbar.Snackbar

object SnackbarUtil {


    @JvmStatic
    fun showPermissionDenyToast(view: View, @StringRes msg: Int, actionTextColor: Int = -0xce6f01, bgColor: Int = -0xf0f10, textColor: Int = -0xdddde) {
        val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        // The action button shows only when a listener is set, and tapping an action also
        // dismisses the Snackbar.
        snackbar.setAction("OK") {}
        snackbar.setActionTextColor(actionTextColor)
        snackbar.view.setBackgroundColor(bgColor)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.maxLines = 3
        textView.setTextColor(textColor)
        snackbar.show()
    }

    @JvmStatic
    fun showPermissionSnackbar(context: Context, view: View, @StringRes msg: Int, actionTextColor: Int = -0xce6f01, bgColor: Int = -0xf0f10, textColor: Int = -0xdddde) {
        val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.permission_setting) { PermissionsUtil.openAppDetailSettings(context) }
        snackbar.setActionTextColor(actionTextColor)
        snackbar.view.setBackgroundColor(bgColor)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.maxLines = 3
        textView.setTextColor(textColor)
        snackbar.show()
    }
}
