/*
 * Shows one tattoo in a preview dialog with like, select, unlock-by-VIP and watch-ad buttons.
 * Callers must open it with showTattoo or showUnlockedTattoo, which store the tattoo softly, load
 * its image without memory caching, size the window and show it; the public show() throws. The
 * tattoo's state stream sets the like mark and, for paid tattoos when storage.adsOn is false and
 * the tattoo is not in history, swaps in the unlock buttons and polls every two seconds until a
 * rewarded video is available. Button taps pass the stored tattoo to select, like or use
 * callbacks, and dismiss clears the shared CompositeDisposable.
 */
package app.tattoo.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.ixtafen.sdkx_java.Ads
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.view.CheckedView
import com.ixtafen.sdkx.AdType
import com.squareup.picasso.MemoryPolicy
import me.solvino.common.base.LifeFragmentCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import res.Ids
import res.Layouts
import res.StyleRes
import com.cyroren.tattoo.ui.action.LifeDialogAction
import me.solvino.common.function.DensityUtils as DensityUtil
import util.ReferenceCheck

class TattooPreviewDialog(context: Context) : AppCompatDialog(context),
    View.OnClickListener {
    /**
     * Inflated without a parent so it can be passed to setContentView; all view lookups go through
     * it.
     */
    private val contentView: ViewGroup

    /**
     * Holds the state and image-loading subscriptions; cleared on every dismiss.
     */
    private val disposables: CompositeDisposable
    private val previewImage: ImageView
    private val likeView: CheckedView
    private val unlockView: View
    private var onSelectCallback: ((Tattoo?, LikesOrHistory?) -> Unit)? = null
    private var onLikeCallback: ((Tattoo?, LikesOrHistory?) -> Unit)? = null
    private var onUseCallback: ((Tattoo?, LikesOrHistory?) -> Unit)? = null
    /**
     * Soft reference, so the tattoo may be collected while the dialog is open; every reader checks
     * for null and then does nothing.
     */
    private var tattooRef: SoftReference<Any>? = null

    private var dismissCallback: ((LikesOrHistory) -> Unit)? = null
    /**
     * While false, dismissCallback is dropped on every dismiss and fires at most once.
     */
    private var keepCallback = false

    /**
     * Time of the last accepted like tap, for the 120 ms double-tap guard.
     */
    private var lastClickTime: Long = 0L

    init {
        contentView =
            LayoutInflater.from(context).inflate(Layouts.dialogTattooPreview, null, false) as ViewGroup
        disposables = CompositeDisposable()

        // Default listeners come from LifeDialogAction; the select and use ones can be replaced
        // through the setters.
        onSelectCallback = LifeDialogAction.createTryTattooDialogListener(this)

        onLikeCallback = LifeDialogAction.createTryDialogLikesOnClickListener(disposables, this)

        // The life fragment's activity must be a MainActivity, otherwise the cast throws while the
        // dialog is being built.
        onUseCallback =
            LifeDialogAction.createUnlockOnClickListener((LifeFragmentCompat.getLifeFragment(context).activity) as MainActivity)

        setContentView(contentView)

        previewImage = findView(Ids.imgPreview) as ImageView

        findView(Ids.btnClosePreview).setOnClickListener(this)

        likeView = findView(Ids.btnLike) as CheckedView
        likeView.setOnClickListener(this)

        findView(Ids.btnSelect).setOnClickListener(this)
        findView(Ids.btnUnlockVip).setOnClickListener(this)

        unlockView = findView(Ids.btnWatchAd)
        unlockView.setOnClickListener(this)
    }

    private fun findView(resId: Int): View {
        return contentView.findViewById(resId)
    }

    fun setOnSelectListener(callback: ((Tattoo?, LikesOrHistory?) -> Unit)?) {
        onSelectCallback = callback
    }

    fun setOnUseListener(callback: ((Tattoo?, LikesOrHistory?) -> Unit)?) {
        onUseCallback = callback
    }

    fun showTattoo(tattoo: Tattoo) {
        tattooRef = SoftReference<Any>(tattoo)
        // Resets to the select button first, so a reused dialog does not keep the unlock buttons
        // from an earlier tattoo.
        showNormalState()

        disposables.add(
            tattoo.realState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    likeView.setChecked(Tattoo.isLikes(it))
                    // type 0 is treated as free; only other types, with adsOn false and not in
                    // history, need unlocking.
                    if (!App.inst.storage.adsOn && tattoo.type != 0 && !Tattoo.isHistory(
                            it
                        )
                    ) {
                        startUnlockCountdown()
                    }
                }, Throwable::printStackTrace)
        )

        loadTattoo(tattoo)
    }

    fun showUnlockedTattoo(tattoo: Tattoo) {
        // Hides the like button before the normal flow, so this tattoo cannot be liked or unliked
        // here.
        findView(Ids.btnLike).visibility = View.GONE
        showTattoo(tattoo)
    }

    private fun loadTattoo(tattoo: Tattoo) {
        tattoo.load(disposables) { bitmap: Tattoo.ImmutableUnionResult<java.io.File, String> ->
            loadImage(
                bitmap
            )
        }

        val window = this.window

        window?.apply {
            val width =
                (DensityUtil.screenWidth() * if (DensityUtil.isTablet()) 0.6f else 0.8f).toInt()
            this.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            this.setBackgroundDrawable(ColorDrawable(0))
            this.setWindowAnimations(StyleRes.dialogAnimation)
        }

        // The base show() is called here because the overridden show() throws; this is the only
        // way the dialog appears.
        super.show()
    }

    private fun loadImage(resource: Tattoo.ImmutableUnionResult<java.io.File, String>) {
        val builder = Tattoo.load(resource)

        // NO_CACHE and NO_STORE keep the preview image out of Picasso's memory cache in both
        // directions.
        builder.memoryPolicy(
            MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE
        ).into(previewImage)
    }

    private fun startUnlockCountdown() {
        findView(Ids.btnSelect).visibility = View.GONE
        findView(Ids.btnUnlockVip).visibility = View.VISIBLE
        unlockView.visibility = View.VISIBLE

        // The watch-ad button stays visible but disabled until an ad is ready.
        unlockView.isEnabled = false
        // polls every two seconds until a rewarded video is ready
        Observable.interval(0, 2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                private var disposable: Disposable? = null

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    // This replaces any earlier dismiss listener; the interval is not in
                    // disposables, so this listener is what stops polling when the dialog closes.
                    setOnDismissListener {
                        if (disposable != null) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }
                }

                override fun onNext(t: Any) {
                    // Ticks arrive as 0, 1, 2… at 0 s, 2 s, 4 s; the first check runs right away.
                    onTick((t as Number).toLong())
                }

                override fun onComplete() {
                }

                private fun onTick(second: Long) {
                    if (!Ads.hasAd(AdType.VIDEO)) {
                        return
                    }

                    // The first tick that finds a video ad ready stops the interval, so the button
                    // is enabled once.
                    disposable!!.dispose()
                    disposable = null

                    unlockView.isEnabled = true
                }
            })
    }

    private fun showNormalState() {
        findView(Ids.btnSelect).visibility = View.VISIBLE
        findView(Ids.btnUnlockVip).visibility = View.GONE
        unlockView.visibility = View.GONE
    }

    /**
     * The dismiss callback runs only for a stored LikesOrHistory that is not liked; showTattoo
     * stores a Tattoo, so that branch needs another kind of object.
     */
    override fun dismiss() {
        if (tattooRef != null) {
            val obj = tattooRef!!.get()
            if (obj is LikesOrHistory) {
                if (!obj.isLike && dismissCallback != null) {
                    dismissCallback!!.invoke(obj)
                }
            }
        }
        if (!keepCallback) {
            dismissCallback = null
        }
        super.dismiss()
        // Clearing after super.dismiss cancels pending loads but leaves the container usable for
        // the next showTattoo.
        disposables.clear()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == Ids.btnSelect) {
            ReferenceCheck.check(tattooRef)
            val obj = tattooRef?.get()
            // A Tattoo goes in the first callback argument; anything else is cast to
            // LikesOrHistory and goes in the second.
            if (obj != null) {
                if (obj is Tattoo) {
                    if (onSelectCallback != null) {
                        onSelectCallback!!.invoke(obj, null)
                    }
                } else {
                    if (onSelectCallback != null) {
                        onSelectCallback!!.invoke(null, obj as LikesOrHistory)
                    }
                }
            }
            dismiss()
        } else if (id == Ids.btnLike) {
            val millis = System.currentTimeMillis()
            val inverval = millis - lastClickTime
            // Taps within 120 ms are ignored, e.g. taps at 1000 and 1080 ms give 80 and the second
            // is dropped; abs also catches a clock that moved backwards.
            if (abs(inverval) < 120) {
                return
            }

            lastClickTime = millis

            ReferenceCheck.check(tattooRef)
            val obj = tattooRef?.get()
            if (obj != null) {
                // The mark is flipped first and its new value is written to the object, so the
                // view and the stored like agree.
                likeView.setChecked(!likeView.isChecked())
                if (obj is Tattoo) {
                    obj.setLikes(likeView.isChecked())
                    if (onLikeCallback != null) {
                        onLikeCallback!!.invoke(obj, null)
                    }
                } else {
                    (obj as LikesOrHistory).setLikes(likeView.isChecked())
                    if (onLikeCallback != null) {
                        onLikeCallback!!.invoke(null, obj)
                    }
                }
            }
        } else if (id == Ids.btnClosePreview) {
            dismiss()
        } else if (id == Ids.btnWatchAd) {
            ReferenceCheck.check(tattooRef)
            // The dialog closes before the use callback runs; the soft reference is read
            // afterwards and is not cleared by dismiss.
            dismiss()
            val obj = tattooRef?.get()
            if (obj != null) {
                if (obj is Tattoo) {
                    if (onUseCallback != null) {
                        onUseCallback!!.invoke(obj, null)
                    }
                } else {
                    if (onUseCallback != null) {
                        onUseCallback!!.invoke(null, obj as LikesOrHistory)
                    }
                }
            }
        } else if (id == Ids.btnUnlockVip) {
            dismiss()
            // The subscription dialog's show() re-queries purchases and prices every time it
            // opens.
            SubscriptionDialog(context).show()
        }
    }

    override fun show() {
        throw IllegalAccessError("Don't use the method.")
    }
}
