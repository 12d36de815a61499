/*
 * Unlock listener that passes UnlockAdAction, carrying the same tattoo or history entry, to the
 * activity's album permission request.
 */
package com.cyroren.tattoo.ui.action

import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity

internal class UnlockPermissionListener(
    private val activity: MainActivity
) : (Tattoo?, LikesOrHistory?) -> Unit {

    override fun invoke(tattoo: Tattoo?, history: LikesOrHistory?) {
        activity.requestAlbumPermissions(UnlockAdAction(activity, tattoo, history))
    }

}
