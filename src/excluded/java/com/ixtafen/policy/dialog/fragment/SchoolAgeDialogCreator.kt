/*
 * Singleton function object that supplies a SchoolAgeDialog builder to StateDialogFragment as its
 * DialogCreator.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.SchoolAgeDialog

internal object SchoolAgeDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Each call builds a new builder bound to that context.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = SchoolAgeDialog.Builder(context)
}
