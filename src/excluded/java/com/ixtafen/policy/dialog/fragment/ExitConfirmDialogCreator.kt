/*
 * Singleton factory that hands StateDialogFragment an ExitConfirmDialog builder to use as its
 * DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.ExitConfirmDialog

internal object ExitConfirmDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Each call builds a new builder bound to the given context.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = ExitConfirmDialog.Builder(context)
}
