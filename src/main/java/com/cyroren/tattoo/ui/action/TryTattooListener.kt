/*
 * Try-tattoo listener that finds the MainActivity behind the dialog and hands
 * AlbumPermissionAction to its album permission request.
 */
package com.cyroren.tattoo.ui.action

import android.app.Dialog
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import me.solvino.common.base.LifeFragmentCompat

internal class TryTattooListener(
    private val dlg: Dialog
) : (Tattoo?, LikesOrHistory?) -> Unit {

    override fun invoke(tattoo: Tattoo?, history: LikesOrHistory?) {
        // The cast throws if the dialog's context does not lead to a MainActivity.
        LifeFragmentCompat.getLifeFragment(dlg.context).activity.let {
            it as MainActivity
            it.requestAlbumPermissions(AlbumPermissionAction(it, tattoo, dlg, history))
        }
    }

}
