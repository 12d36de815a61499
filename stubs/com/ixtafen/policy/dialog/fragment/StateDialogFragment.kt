// Stand-in for the policy SDK's dialog fragment (not served by any registry): shows the dialog that
// a DialogCreator builds and reports which button was pressed.
package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class StateDialogFragment() : DialogFragment() {
    /** Builds one dialog; onResult(true) for the positive button, false for the negative one. */
    interface DialogCreator {
        fun createDialog(context: Context, onResult: (Boolean) -> Unit): Dialog
    }

    private var creator: DialogCreator? = null
    private var onResult: ((Boolean) -> Unit)? = null

    constructor(creator: DialogCreator, onResult: (Boolean) -> Unit) : this() {
        this.creator = creator
        this.onResult = onResult
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val creator = creator ?: return super.onCreateDialog(savedInstanceState).also { dismissAllowingStateLoss() }
        return creator.createDialog(requireContext()) { result ->
            dismissAllowingStateLoss()
            onResult?.invoke(result)
        }
    }
}
