/*
 * Handles the result of a rewarded video ad, and only a REWARD result unlocks anything. On reward
 * it refreshes the home screen on the main thread, records the item in history and opens its
 * album. A Tattoo is added through an Rx chain whose mapper updates the in-memory home data. An
 * existing LikesOrHistory entry is instead re-stamped and saved in a coroutine on the IO
 * dispatcher.
 */
package com.cyroren.tattoo.ui.action

import android.os.Looper
import com.cyroren.tattoo.database.dao.save
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import R.HomeViewModel
import com.cyroren.tattoo.ui.activity.MainActivity
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx_java.Ads
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.version.MainHandler
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AdResultCallback(
    private val actLife: WeakReference<MainActivity>, private val t: Tattoo?, private val l: LikesOrHistory?
) : Ads.Callback {

    override fun onResult(result: AdResult) {
        if (result == AdResult.REWARD) {
            val act = actLife.get()
            // The activity is held weakly because the ad may finish after the screen is gone, so a
            // collected or finishing activity ends the callback with no effect.
            if (act == null || act.isFinishing) return
            val viewModel = HomeViewModel.getForActivity(act)
            // The refresh callback runs directly on the main looper and is posted through the main
            // handler from any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewModel.refreshCallback?.get()?.run()
            } else {
                MainHandler.getHandler().post(MainThreadRunnable(viewModel))
            }
            val d = viewModel.homeData

            // A non-null tattoo takes priority, and the return skips the history branch.
            t?.let { e ->
                e.setHistory(true)
                LikesOrHistory.addHistory(e)
                    .map(UnlockHistoryMapper(d))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UnlockSuccessConsumer, UnlockErrorConsumer)

                act.openAlbumFromAnyThread(e.virtualPath())
                return
            }
            // This is reached only when t is null, so l must be non-null here or the !! throws.
            l!!.let { e ->
                e.setHistory(true)

                GlobalScope.launch(Dispatchers.IO) {
                    e.timestamp = System.currentTimeMillis()
                    e.save()
                    d.updateHistory(e)
                }

                act.openAlbumFromAnyThread(e.toTattoo().virtualPath())
                return
            }
        }
    }

}
