/*
 * Singleton factory that gives StateDialogFragment an ExitConfirmPolicyDialog builder to use as
 * its DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.ExitConfirmPolicyDialog

internal object ExitConfirmPolicyDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Nothing is cached, so every call constructs a fresh builder.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = ExitConfirmPolicyDialog.Builder(context)
}
