/*
 * Sets the visibility of the VIP and "new" tag views on tattoo list cells. For a Tattoo whose
 * state is still 0, the result comes from an async realState query, and it is applied on the main
 * thread only if the view still shows the same tattoo.
 */
package com.cyroren.tattoo.adapter

import android.view.View

import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.ref.WeakReference

object Helper {

    /**
     * Hides the tag for history entries and shows it otherwise. Visibility is only written when it
     * actually changes.
     */
    private fun setVipTag(tattoo: Tattoo, view: View) {
        if (tattoo.isHistory) {
            if (view.visibility == View.VISIBLE)
                view.visibility = View.GONE
        } else {
            if (view.visibility != View.VISIBLE)
                view.visibility = View.VISIBLE
        }
    }

    fun setVipTag(tattoo: Tattoo, tagView: View, d: CompositeDisposable) {
        // The view is tagged with the tattoo id so a late async result can check that the view was
        // not recycled.
        tagView.tag = tattoo.id
        if (tattoo.type == 0) {
            if (tagView.visibility == View.VISIBLE)
                tagView.visibility = View.GONE
            return
        }
        if (tattoo.state != 0) {
            setVipTag(tattoo, tagView)
            return
        }
        // A weak reference keeps the pending subscription from holding the view alive.
        val wView = WeakReference(tagView)
        d.add(tattoo.realState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    wView.get()?.let {
                        // the view may have been rebound to another tattoo meanwhile
                        if (it.tag == tattoo.id)
                            setVipTag(tattoo, it)
                    }
                },
                Throwable::printStackTrace))
    }

    fun setVipTag(tattoo: LikesOrHistory, tagView: View) {
        if (tattoo.vipType == 0) {
            if (tagView.visibility == View.VISIBLE)
                tagView.visibility = View.GONE
            return
        }
        if (tattoo.isHistory) {
            if (tagView.visibility == View.VISIBLE)
                tagView.visibility = View.GONE
            return
        }
        if (tagView.visibility != View.VISIBLE)
            tagView.visibility = View.VISIBLE
    }

    fun setNewTag(tattoo: Tattoo, tagView: View, now: Int) {
        // The last two digits of each value are compared on their own. Example: now=1205,
        // time=1203 gives day 0 and segment 0+5-3=2, so the tag is visible. now=1302, time=1201
        // gives day 1 and segment 30+2-1=31, so it is hidden.
        val day = (now - tattoo.time) / 100
        if (day <= 1 && day >= 0) {
            val segment = day * 30 + now % 100 - tattoo.time % 100
            if (segment < 3) {
                tagView.visibility = View.VISIBLE
                return
            }
        }
        // INVISIBLE rather than GONE, so the cell layout keeps the tag's space.
        tagView.visibility = View.INVISIBLE
    }
}
