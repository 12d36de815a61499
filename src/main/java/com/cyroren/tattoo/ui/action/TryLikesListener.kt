/*
 * Like-button listener for the try dialog that routes to the matching LifeDialogAction.updateLikes
 * overload.
 */
package com.cyroren.tattoo.ui.action

import android.app.Dialog
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class TryLikesListener(
    private val disposable: CompositeDisposable,
    private val dlg: Dialog
) : (Tattoo?, LikesOrHistory?) -> Unit {

    override fun invoke(tattoo: Tattoo?, history: LikesOrHistory?) {
        // An existing entry takes priority over a tattoo, and when both are null the call does
        // nothing.
        if(history != null) {
            LifeDialogAction.updateLikes(history, disposable, dlg.context)
            return
        }
        if (tattoo != null) LifeDialogAction.updateLikes(tattoo, disposable)
    }

}
