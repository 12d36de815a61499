// Stand-in for the policy SDK's consent dialogs (not served by any registry): the privacy/terms
// consent (agree or disagree) and the confirmation shown after a refusal (exit or go back).
package com.ixtafen.policy.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

class PrivatePolicyDialog {
    class Builder(private val context: Context) : StateDialogFragment.DialogCreator {
        override fun createDialog(context: Context, onResult: (Boolean) -> Unit): Dialog =
            AlertDialog.Builder(context)
                .setTitle("Privacy Policy and Terms of Use")
                .setMessage("Please read and agree to the Privacy Policy and the Terms of Use to continue.")
                .setPositiveButton("Agree") { _, _ -> onResult(true) }
                .setNegativeButton("Disagree") { _, _ -> onResult(false) }
                .create()
    }
}

class ExitConfirmPolicyDialog {
    class Builder(private val context: Context) : StateDialogFragment.DialogCreator {
        override fun createDialog(context: Context, onResult: (Boolean) -> Unit): Dialog =
            AlertDialog.Builder(context)
                .setTitle("Exit")
                .setMessage("The app can be used only after you agree to the Privacy Policy and the Terms of Use.")
                .setPositiveButton("Exit") { _, _ -> onResult(true) }
                .setNegativeButton("Back") { _, _ -> onResult(false) }
                .create()
    }
}
