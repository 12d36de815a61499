/*
 * Builds the click listeners for the try and unlock dialogs, plus the like updates they trigger.
 * Each listener takes a Tattoo or a LikesOrHistory. Likes for a tattoo go through addLikes, while
 * an existing entry is saved by saveLikes on the IO scheduler. Both updateLikes overloads add
 * their subscription to the caller's CompositeDisposable, so disposing it cancels the pending
 * work.
 */
package com.cyroren.tattoo.ui.action

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import R.HomeViewModel
import com.cyroren.tattoo.ui.activity.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.base.LifeFragmentCompat

object LifeDialogAction {

    fun createTryDialogLikesOnClickListener(disposable: CompositeDisposable, dlg: Dialog): (Tattoo?, LikesOrHistory?) -> Unit
            = TryLikesListener(disposable, dlg)

    /**
     * The context must lead to an activity with a life fragment, because saveLikes looks up the
     * HomeViewModel through it.
     */
    internal fun updateLikes(history: LikesOrHistory, disposable: CompositeDisposable, context: Context) {
        disposable.add(Observable
            .fromCallable{ saveLikes(context, history) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IntegerSuccessConsumer, LikesErrorConsumer)
        )
    }

    internal fun updateLikes(tattoo: Tattoo, disposable: CompositeDisposable) {
        disposable.add(LikesOrHistory.addLikes(tattoo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BooleanSuccessConsumer, AddLikesErrorConsumer)
        )
    }

    /**
     * Runs on the IO scheduler; it updates the home data first, then returns the DAO's integer
     * result to IntegerSuccessConsumer.
     */
    private fun saveLikes(context: Context, like: LikesOrHistory): Int {
        HomeViewModel.getForActivity(LifeFragmentCompat.getLifeFragment(context).activity)
            .homeData.updateLikes(like)
        // A type of 0 removes the entry, any other type updates it.
        return if (like.type == 0) {
            Database.getInst().likesOrHistoryDao().delete(like)
        } else Database.getInst().likesOrHistoryDao().update(like)
    }


    /**
     * The returned listener asks for album permission before trying the tattoo.
     */
    @SuppressLint("CheckResult")
    fun createTryTattooDialogListener(dlg: Dialog): (Tattoo?, LikesOrHistory?) -> Unit = TryTattooListener(dlg)

    /**
     * The returned listener asks for album permission before showing the unlock ad.
     */
    @SuppressLint("CheckResult")
    fun createUnlockOnClickListener(act: MainActivity): (Tattoo?, LikesOrHistory?) -> Unit = UnlockPermissionListener(act)
}
