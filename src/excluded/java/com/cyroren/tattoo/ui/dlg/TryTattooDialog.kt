/*
 * Shows a tattoo preview dialog that callers open through show(Tattoo), showFastSelect or
 * show(LikesOrHistory). Each of these stores the item in a soft reference and picks free or unlock
 * mode, then showInner loads the image and sizes the window. Button clicks read the stored item
 * back and pass it to the replaceable likes, try and unlock callbacks, either as the Tattoo or as
 * the LikesOrHistory argument, with the other left null. Image and state subscriptions share one
 * CompositeDisposable that dismiss clears, while a dismiss listener stops the ad polling of unlock
 * mode.
 */
package com.cyroren.tattoo.ui.dlg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import com.cyroren.tattoo.R
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.action.LifeDialogAction
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.view.CheckedView
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx_java.Ads
import com.squareup.picasso.MemoryPolicy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils
import me.solvino.common.function.Objects

@SuppressLint("InflateParams")
class TryTattooDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    /**
     * Inflated without a parent, hence the InflateParams suppression; every find lookup searches
     * this tree directly.
     */
    private val mainView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.dlg_try_tattoo, null, false) as ViewGroup
    /**
     * Holds the image-load and state subscriptions; dismiss clears it rather than disposing it, so
     * the same dialog can be shown again.
     */
    private val disposables = CompositeDisposable()
    var tryDialogOnClickListener: ((Tattoo?, LikesOrHistory?) -> Unit)? = LifeDialogAction.createTryTattooDialogListener(this)
    var likesOnClickListener: ((Tattoo?, LikesOrHistory?) -> Unit)? = LifeDialogAction.createTryDialogLikesOnClickListener(disposables, this)
    /**
     * The cast throws while the dialog is being constructed unless the resolved fragment's
     * activity is a MainActivity.
     */
    var unlockOnClickListener: ((Tattoo?, LikesOrHistory?) -> Unit)? = LifeDialogAction.createUnlockOnClickListener(LifeFragmentCompat.getLifeFragment(context).activity as MainActivity)
    /**
     * Invoked from dismiss with a LikesOrHistory item the user left un-liked; reset to null on
     * each dismiss unless isKeepDelLikesListener is true.
     */
    var deleteLikes: ((LikesOrHistory) -> Unit)? = null
    var isKeepDelLikesListener: Boolean = false

    init {
        setContentView(mainView)
    }

    private val preview: ImageView = find(R.id.preview_view)

    /**
     * Wires the close button as a side effect, then keeps the likes button as the field value.
     */
    private val likesBtn: CheckedView = find<View>(R.id.close_btn).run {
        setOnClickListener(this@TryTattooDialog)
        return@run find<CheckedView>(R.id.likes_btn).apply {
            setOnClickListener(this@TryTattooDialog)
        }
    }
    /**
     * Also routes the try and subscribe buttons to onClick, but keeps only the unlock button.
     */
    private val unlockBtn: View = find<View>(R.id.try_tattoo_btn).run {
        setOnClickListener(this@TryTattooDialog)
        find<View>(R.id.sub_btn).setOnClickListener(this@TryTattooDialog)
        return@run find<View>(R.id.unlock_btn).apply {
            setOnClickListener(this@TryTattooDialog)
        }
    }

    private fun <T : View> find(@IdRes id: Int): T = mainView.findViewById(id)

    /**
     * Skips the memory cache for both reading and storing the preview, and sizes the window to 60%
     * of screen width on tablets or 80% otherwise, so a 1080 px phone gets 864 px. It calls the
     * superclass show because this class's own show() throws.
     */
    private fun showInner(tattoo: Tattoo) {
        tattoo.load(disposables) {
            Tattoo.load(it)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(preview)
        }
        window?.apply {
            setLayout((DensityUtils.getScreenWidth() * if (DensityUtils.isPad()) 0.6f else 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.NormalDlgAnim)
        }
        super.show()
    }


    /**
     * Time of the last accepted likes click, used to drop repeats.
     */
    private var likesExecuteTime: Long = 0

    /**
     * If the shown item is a LikesOrHistory that is no longer liked, it goes to deleteLikes before
     * closing; a Tattoo or a collected reference skips this step.
     */
    override fun dismiss() {
        cacheData?.apply {
            (this.get()).let {
                if (it is LikesOrHistory && !it.isLike) {
                    deleteLikes?.invoke(it)
                }
            }
        }
        if (!isKeepDelLikesListener) {
            deleteLikes = null
        }
        super.dismiss()
        // Clearing after super.dismiss cancels pending loads and state updates while keeping the
        // composite usable for the next show.
        disposables.clear()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_btn -> {
                dismiss()
            }
            R.id.likes_btn -> {
                val cur = System.currentTimeMillis()
                // A click at 1080 ms after one accepted at 1000 ms differs by 80, which is under
                // 120, so it is ignored; abs also covers a clock that moved backwards.
                if (abs(cur - likesExecuteTime) < 120) {
                    return
                }
                likesExecuteTime = cur
                Objects.checkNonNull(cacheData)
                cacheData?.apply {
                    this.get()?.let {
                        // The button is toggled first and its new state is copied onto the item,
                        // so the callback sees the updated flag; any non-Tattoo item is cast to
                        // LikesOrHistory, the only other type the show methods store.
                        likesBtn.isChecked = !likesBtn.isChecked
                        if (it is Tattoo) {
                            it.likes = likesBtn.isChecked
                            likesOnClickListener?.invoke(it, null)
                        } else {
                            (it as LikesOrHistory).setLikes(likesBtn.isChecked)
                            likesOnClickListener?.invoke(null, it)
                        }
                    }
                }
            }
            R.id.try_tattoo_btn -> {
                Objects.checkNonNull(cacheData)
                cacheData?.get()?.let {
                    if (it is Tattoo)
                        tryDialogOnClickListener?.invoke(it, null)
                    else
                        tryDialogOnClickListener?.invoke(null, it as LikesOrHistory)
                }
                // Closes even when the stored item has been collected and no callback ran.
                dismiss()
            }
            R.id.sub_btn -> {
                dismiss()
                SubscriptionDialog(context).show()
            }
            // Dismissing first means deleteLikes may already have received an un-liked item before
            // the unlock callback gets it.
            R.id.unlock_btn -> {
                Objects.checkNonNull(cacheData)
                dismiss()
                cacheData?.apply {
                    this.get()?.let {
                        if (it is Tattoo)
                            unlockOnClickListener?.invoke(it, null)
                        else
                            unlockOnClickListener?.invoke(null, it as LikesOrHistory)
                    }
                }
            }
        }
    }

    /**
     * Replaces the try button with the unlock and subscribe buttons and keeps unlock disabled
     * until an ad is ready; the zero initial delay makes the first check immediate.
     */
    private fun switchUnlockMode() {
        unlockBtn.visibility = View.VISIBLE
        find<View>(R.id.try_tattoo_btn).visibility = View.GONE
        find<View>(R.id.sub_btn).visibility = View.VISIBLE
        unlockBtn.isEnabled = false
        // Poll every 2 seconds until a video ad is ready, then enable the unlock button
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    private var disposable: Disposable? = null

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                        // Stops polling when the dialog closes; this replaces any dismiss listener
                        // set earlier.
                        setOnDismissListener {
                            disposable?.let {
                                it.dispose()
                                disposable = null
                            }
                        }
                    }

                    override fun onNext(t: Long) {
                        if (!Ads.hasAd(AdType.VIDEO)) return

                        // Interval never completes by itself, so it is disposed here; nulling the
                        // field makes the dismiss listener skip a second dispose.
                        disposable!!.dispose()
                        disposable = null
                        unlockBtn.isEnabled = true
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Default layout before the item's state is known: try is visible, unlock and subscribe are
     * hidden.
     */
    private fun useFreeMode() {
        find<View>(R.id.try_tattoo_btn).visibility = View.VISIBLE
        unlockBtn.visibility = View.GONE
        find<View>(R.id.sub_btn).visibility = View.GONE
    }

    /**
     * Holds either a Tattoo or a LikesOrHistory; once the referent is collected, get() returns
     * null and the click handlers pass nothing to the callbacks.
     */
    private var cacheData: SoftReference<Any?>? = null
    /**
     * Starts in free mode, and each realState emission updates the like check. For non-VIP users,
     * a type other than 0 that is not in history switches to unlock mode, while type 0 stays free.
     */
    fun show(tattoo: Tattoo) {
        cacheData = SoftReference(tattoo)
        useFreeMode()
        disposables.add(tattoo.realState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    likesBtn.isChecked = Tattoo.isLikes(it)
                    if (App.inst.parameter.vip) return@Consumer
                    if (tattoo.type != 0 && !Tattoo.isHistory(it)) {
                        switchUnlockMode()
                    }
                }, PrintErrorConsumer))
        showInner(tattoo)
    }

    /**
     * Hides the likes button, then follows the normal Tattoo path.
     */
    fun showFastSelect(tattoo: Tattoo) {
        find<View>(R.id.likes_btn).visibility = View.GONE
        show(tattoo)
    }

    /**
     * Applies the same unlock rule synchronously from the item's own isLike, vipType and isHistory
     * fields.
     */
    fun show(tattoo: LikesOrHistory) {
        cacheData = SoftReference(tattoo)
        likesBtn.isChecked = tattoo.isLike
        useFreeMode()
        val t = tattoo.toTattoo()
        showInner(t)
        if (App.inst.parameter.vip) return
        if (tattoo.vipType != 0 && !tattoo.isHistory) {
            switchUnlockMode()
        }
    }

    @Deprecated("不允许使用此接口", ReplaceWith("show(tattoo: LikesOrHistory)," +
            "show(tattoo: Tattoo)", "com.cyroren.tattoo.ui.dlg.TryTattooDialog"))
    /**
     * Always throws, so callers must use one of the overloads; showInner reaches the superclass
     * show directly.
     */
    override fun show() {
        throw IllegalAccessError("Don't use the method.")
    }

}
