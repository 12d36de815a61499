/*
 * Offers two ways to start a new drawing: subscribing, or watching a rewarded video ad. show()
 * sizes and displays the window, then calls unlockMode. unlockMode keeps the unlock button
 * disabled and polls every two seconds until a video ad is available. A rewarded ad sets
 * storage.ccc to 3 and puts a fresh DrawingFragment into fragmentContainer on the back stack; any
 * other ad result does nothing. Every button dismisses the dialog, and dismissing also stops the
 * polling through the dismiss listener set in unlockMode.
 */
package com.cyroren.tattoo.ui.dlg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import com.cyroren.tattoo.R
import com.cyroren.tattoo.core.App
import analytics.RateConfig
import app.tattoo.dialog.SubscriptionDialog
import app.tattoo.fragment.DrawingFragment
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx_java.Ads
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils

@SuppressLint("InflateParams")
class CreateTattooDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    private val disposables = CompositeDisposable()

    /**
     * Assigned in the init block, where its click listener is also attached.
     */
    private val unlockBtn: View

    init {
        // The content must be set before find runs, because the dialog's findViewById searches
        // only its content view.
        setContentView(R.layout.dlg_create_tattoo)
        find<View>(R.id.go_back).setOnClickListener(this)
        find<View>(R.id.sub_btn).setOnClickListener(this)
        unlockBtn = find(R.id.unlock_btn)
        unlockBtn.setOnClickListener(this)

    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(@IdRes id: Int): T = findViewById<View>(id)!! as T

    /**
     * Shows the unlock button disabled and polls every 2 seconds until a video ad is available.
     */
    private fun unlockMode() {
        unlockBtn.visibility = View.VISIBLE
        unlockBtn.isEnabled = false

        // The first tick comes at once and later ticks every 2 seconds. observeOn moves each tick
        // to the main thread so onNext can change the button.
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    // The Disposable is kept so polling can stop either when an ad appears or when
                    // the dialog is dismissed. setOnDismissListener replaces any listener set
                    // earlier.
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                        setOnDismissListener {
                            // If polling already stopped because an ad was found, the field is
                            // null and dismissing does nothing more.
                            disposable ?: return@setOnDismissListener
                            disposable!!.dispose()
                            disposable = null
                        }
                    }

                    override fun onNext(t: Long) {
                        // No ad yet, so wait for the next tick.
                        if (!Ads.hasAd(AdType.VIDEO)) return
                        // Polling stops for good once an ad is found, and the button stays
                        // enabled.
                        disposable!!.dispose()
                        disposable = null
                        unlockBtn.isEnabled = true
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                    private var disposable: Disposable? = null
                })
    }

    /**
     * The interval subscription is not held in disposables; it is stopped by the dismiss listener
     * that super.dismiss() triggers.
     */
    override fun dismiss() {
        disposables.clear()
        super.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sub_btn -> {
                dismiss()
                SubscriptionDialog(context).show()
            }
            R.id.unlock_btn -> {
                dismiss()
                // The weak reference keeps the ad callback from holding the activity. If the
                // activity is gone when the reward arrives, no navigation happens.
                val activity = LifeFragmentCompat.getLifeFragment(context).activity
                val activityCache = WeakReference(activity)
                // Availability is checked again at click time. When no ad is present, the call is
                // only logged and nothing opens.
                if (Ads.hasAd(AdType.VIDEO)) {
                    RateConfig.logAdCall("has_ad", "video")
                    Ads.showAd(AdType.VIDEO) { result ->
                        if (result != AdResult.REWARD) return@showAd
                        // Runs only for AdResult.REWARD. Closing or failing the ad leaves storage
                        // and navigation unchanged.
                        App.inst.storage.ccc = 3
                        activityCache.get()?.let {
                            it.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
                                    .replace(R.id.fragmentContainer, DrawingFragment.newInstance(null), "DrawingBoardFragment")
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss()
                        }
                    }
                } else {
                    RateConfig.logAdCall("no_ad", "video")
                }

            }
            R.id.go_back -> dismiss()
        }
    }

    /**
     * unlockMode runs after super.show(), so polling starts once the dialog is visible. Each call
     * to show starts a new poll and sets a new dismiss listener.
     */
    override fun show() {
        val window = window
        if (null != window) {
            // Uses the same width rule as CustomTattooDialog: 60% of the screen on a pad and 80%
            // otherwise, for example 864 pixels on a 1080-pixel phone.
            window.setLayout((DensityUtils.getScreenWidth() * if (DensityUtils.isPad()) 0.6f else 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setWindowAnimations(R.style.NormalDlgAnim)
        }
        super.show()
        unlockMode()
    }

}
