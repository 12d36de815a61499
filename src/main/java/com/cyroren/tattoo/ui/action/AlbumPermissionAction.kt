/*
 * Action passed to requestAlbumPermissions that records the chosen item in history and opens its
 * album in the main activity. A Tattoo is added through an Rx chain that updates the home data via
 * HistoryMapper. An existing history entry gets a new timestamp and is saved in a coroutine. If
 * both are null, nothing happens.
 */
package com.cyroren.tattoo.ui.action

import android.app.Dialog
import com.cyroren.tattoo.database.dao.save
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import R.HomeViewModel
import com.cyroren.tattoo.ui.activity.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.base.LifeFragmentCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AlbumPermissionAction(
    private val activity: MainActivity,
    private val tattoo: Tattoo?,
    private val dlg: Dialog,
    private val history: LikesOrHistory?
) : Function0<Unit> {

    override fun invoke() {
        val d = HomeViewModel.getForActivity(activity).homeData
        if (tattoo != null) {
            LikesOrHistory.addHistory(tattoo)
                .map(HistoryMapper(d))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateSuccessConsumer, UpdateErrorConsumer)

            // The activity is reached through the dialog's context and cast to MainActivity, so
            // the dialog must belong to one.
            LifeFragmentCompat.getLifeFragment(dlg.context)
                .activity.let {
                    (it as MainActivity).openAlbumFromAnyThread(tattoo.virtualPath())
                }
        } else if(history != null) {
            LifeFragmentCompat.getLifeFragment(dlg.context)
                .activity.let {
                    (it as MainActivity).openAlbumFromAnyThread(history.toTattoo().virtualPath())
                }
            // The save runs on the IO dispatcher without being awaited, so the album may open
            // before it completes.
            GlobalScope.launch(Dispatchers.IO) {
                history.timestamp = System.currentTimeMillis()
                history.save()
                d.updateHistory(history)
            }
        }


    }


}
