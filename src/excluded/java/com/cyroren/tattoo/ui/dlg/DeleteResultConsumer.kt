/*
 * Handles a deletion result: true passes the tattoo to the dialog's deleteListener, and false
 * shows a short failure toast using the application context.
 */
package com.cyroren.tattoo.ui.dlg

import android.widget.Toast
import com.cyroren.tattoo.R
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.UserTattoo
import io.reactivex.rxjava3.functions.Consumer

internal class DeleteResultConsumer(
    private val dialog: CustomTattooDialog,
    private val tattoo: UserTattoo
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        if (t) {
            dialog.deleteListener?.invoke(tattoo)
        } else {
            Toast.makeText(App.inst, R.string.delete_tattoo_failed, Toast.LENGTH_SHORT).show()
        }
    }

}
