/*
 * Singleton function object that supplies a NetworkErrorDialog builder wherever a DialogCreator is
 * needed.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.NetworkErrorDialog

internal object NetworkErrorDialogCreator : (Context) -> StateDialogFragment.DialogCreator {
    /**
     * Each call constructs a fresh builder for that context.
     */
    override fun invoke(context: Context): StateDialogFragment.DialogCreator = NetworkErrorDialog.Builder(context)
}
