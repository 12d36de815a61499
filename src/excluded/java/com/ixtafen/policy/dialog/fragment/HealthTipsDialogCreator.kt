/*
 * Singleton factory that maps a Context to a HealthTipsDialog builder, typed as a DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.HealthTipsDialog

internal object HealthTipsDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Nothing is cached, so every call returns a separate builder.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = HealthTipsDialog.Builder(context)
}
