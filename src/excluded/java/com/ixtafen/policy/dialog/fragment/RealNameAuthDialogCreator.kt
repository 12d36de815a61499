/*
 * Singleton factory that maps a Context to a RealNameAuthDialog builder, typed as a DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.RealNameAuthDialog

internal object RealNameAuthDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Each call returns a separate builder instance.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = RealNameAuthDialog.Builder(context)
}
