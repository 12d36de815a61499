/*
 * Singleton factory that maps a Context to a PrivatePolicyDialog builder, typed as a
 * DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.PrivatePolicyDialog

internal object PrivatePolicyDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Each call returns a new builder for the given context.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = PrivatePolicyDialog.Builder(context)
}
