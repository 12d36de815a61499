package com.cyroren.tattoo.ui.action

import android.os.Looper
import com.cyroren.tattoo.database.dao.DatabaseHelper
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.activity.MainActivity
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx_java.Ads
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.base.AndroidScheduler
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AdResultCallback(
    private val actLife: WeakReference<MainActivity>, private val t: Tattoo?, private val l: LikesOrHistory?
) : Ads.Callback {

    /**
     * Only a reward unlocks. Any other result, or a missing or finishing activity, changes
     * nothing.
     */
    override fun onResult(result: AdResult?) {
        if (result == AdResult.REWARD) {
            val act = actLife.get()
            if (act == null || act.isFinishing) return
            val viewModel = MainViewModel.createOrGet(act)
            // The UI refresh must run on the main thread, so a call from another thread posts it
            // there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewModel.updateUI?.get()?.run()
            } else {
                AndroidScheduler.mainHandler.post(MainThreadRunnable(viewModel))
            }
            val d = viewModel.data

            // A tattoo takes precedence over a record. The history flag is set before the save, so
            // the stored record carries it.
            t?.let { e ->
                e.history = true
                LikesOrHistory.addHistory(e)
                    .map(UnlockHistoryMapper(d))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UnlockSuccessConsumer, UnlockErrorConsumer)

                act.gotoAlbum(e.virtualPath())
                return
            }
            // Reached only when no tattoo was given. A record is then required.
            l!!.let { e ->
                e.history = true

                GlobalScope.launch(Dispatchers.IO) {
                    e.timestamp = System.currentTimeMillis()
                    DatabaseHelper.save(e)
                    d.updateHistory(e)
                }

                act.gotoAlbum(e.toTattoo().virtualPath())
                return
            }
        }
    }

}
