/*
 * Singleton factory that gives StateDialogFragment a PrivatePolicyContentDialog builder to use as
 * its DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.PrivatePolicyContentDialog

internal object PrivatePolicyContentDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * A new builder is made on every call, bound to the given context.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = PrivatePolicyContentDialog.Builder(context)
}
