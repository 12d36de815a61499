/*
 * Drives a tattoo-editing screen: a photo is loaded into a preview, tattoo bitmaps are placed over
 * it as stickers, and the selected sticker's blend mode, transparency and blur are adjusted before
 * the composed image is saved. A picker page inside the view supplies tattoos. Some are added at
 * once, others only after their stored state marks them as history or after a rewarded video ad.
 * Four function buttons share one seek bar and one tools panel, so seekBarCtrlType and
 * currentSticker link the button clicks, the sticker callbacks and the seek bar callbacks. Tattoo
 * bitmaps are decoded, padded and cached by path, and saving runs on an IO thread; onCreateView
 * must run first to wire every listener.
 */
package com.cyroren.tattoo.processor

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import android.os.Looper
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.automatic.BuildPhotos
import com.cyroren.tattoo.contract.AdjustContract
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.core.RxProcessorLite
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.dao.DatabaseHelper
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.media.HotPath
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.AppConfig
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.cyroren.tattoo.ui.dlg.ProgressDialog
import com.cyroren.tattoo.ui.dlg.TryTattooDialog
import com.cyroren.tattoo.ui.fragment.AdjustFragment
import com.cyroren.tattoo.ui.fragment.DrawingBoardFragment
import com.cyroren.tattoo.ui.page.MorePage
import com.cyroren.tattoo.ui.view.CheckedButtonView
import com.cyroren.tattoo.ui.view.CheckedView
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.SharedPreferencesUtil
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx_java.Ads
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerManager
import com.yanzhenjie.album.Album
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.solvino.common.base.AndroidScheduler
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils
import me.solvino.common.function.cache.BitmapMemCache
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

/**
 * Acts as the click, seek bar and sticker-operation listener for every control that onCreateView
 * wires up, so all user events of the screen arrive through onClick, the seek bar callbacks and
 * the sticker callbacks below.
 */
class AdjustProcessor : RxProcessorLite<AdjustContract.View, AdjustFragment>(),
    StickerManager.OnStickerOperationListener, SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {

    /**
     * Values for seekBarCtrlType, naming which sticker property the shared seek bar currently
     * drives; with SEEK_NONE, moving or releasing the seek bar changes nothing.
     */
    companion object {
        const val SEEK_NONE = 0
        const val SEEK_BLUR = 1
        const val SEEK_ALPHA = 2
    }

    /**
     * Sized from one tenth of the VM's maximum heap, truncated to Int with abs applied; getTattoo
     * fills it and onDestroy empties it.
     */
    private val cache = BitmapMemCache(abs((Runtime.getRuntime().maxMemory() / 10).toInt()))

    /**
     * Built on first use rather than at construction, so the four views are read from mView only
     * when enableFunction first runs. NONE skips lazy's locking, which holds only while every read
     * happens on the main thread, as the click handlers do.
     */
    private val checkedFunctionButton by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            mView.addTattooView,
            mView.adjustTransparencyView,
            mView.effectView,
            mView.adjustDefinitionView
        )
    }
    /**
     * Path of the background photo; loadPhoto reads asset paths (as judged by
     * HotPath.isAssetsResource) as strings and all others as files. The change_photo click
     * replaces it.
     */
    var photoPath: String = ""
    /**
     * Set on the first save and kept afterwards, so each later save in this session overwrites the
     * same PNG and updates the same UserPhotos row instead of making new ones.
     */
    private var name: String? = null
    /**
     * Target of every blend-mode, alpha and blur change. onStickerAdded and onStickerClicked set
     * it, and onStickerDeleted clears it when that sticker goes. While it is null the effect
     * buttons and the seek bar have no effect.
     */
    private var currentSticker: BitmapSticker? = null
    /**
     * Set by the function buttons in onClick and read by onProgressChanged (alpha) and
     * onStopTrackingTouch (blur).
     */
    private var seekBarCtrlType: Int = SEEK_NONE

    /**
     * switchMode calls this first, so at most one blend-mode button stays checked afterwards.
     */
    private fun closeEffect() {
        mView.effectMultiplyView.setCheckedEx(false)
        mView.effectNormalView.setCheckedEx(false)
        mView.effectOverlayView.setCheckedEx(false)
    }

    /**
     * Hides the picker and shows the sticker view, like showAddTattoo(false), but leaves
     * addTattooView's checked state alone because enableFunction has already set it.
     */
    private fun closeTattooFrameLayout() {
        if (mView.addTattooFrameLayout.visibility != View.GONE)
            mView.addTattooFrameLayout.visibility = View.GONE
        if (mView.sticker.visibility != View.VISIBLE)
            mView.sticker.visibility = View.VISIBLE
    }

    /**
     * Toggles the clicked button and unchecks the other three, so at most one function is active.
     * Example: transparency is checked and the user taps effect; effect becomes checked and
     * transparency is unchecked. Tapping effect again unchecks it and leaves all four off.
     */
    private fun enableFunction(v: CheckedButtonView) {
        v.setCheckedEx(!v.isChecked)
        checkedFunctionButton.forEach {
            if (v !== it) it.setCheckedEx(false)
        }
    }

    /**
     * Runs the block with the context as receiver only when mContext.context is non-null;
     * otherwise the block is skipped and nothing happens.
     */
    private inline fun intoContextLet(function: Context.() -> Unit) {
        mContext.context?.let {
            function.invoke(it)
        }
    }

    private fun loadPhoto() {
        // Bounds the decode to a square of 1.5 times the screen width. A 1080 px wide screen gives
        // a 1620 by 1620 box, and centerInside keeps the aspect ratio within it.
        val screenWidth = (DensityUtils.getScreenWidth() * 1.5f).toInt()
        val creator = if (HotPath.isAssetsResource(photoPath)) Picasso.get().load(photoPath) else
            Picasso.get().load(File(photoPath))
        // Both memory policies make Picasso skip its memory cache on read and on store, so a new
        // photo at a reused path is decoded again and large photos are not kept in that cache.
        creator.resize(screenWidth, screenWidth)
            .centerInside()
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(mView.previewView)
    }

    // Modes: 0 = multiply, 1 = overlay, 2 = normal
    private fun switchMode(itemId: Int) {
        closeEffect()
        // Ids 0, 1 and 2 match the mode numbers that onClick passes to BitmapSticker.setMode. Any
        // other id leaves all three buttons unchecked.
        when (itemId) {
            0 -> {
                mView.effectMultiplyView.setCheckedEx(true)
            }
            1 -> {
                mView.effectOverlayView.setCheckedEx(true)
            }
            2 -> {
                mView.effectNormalView.setCheckedEx(true)
            }
        }
    }

    /**
     * While the picker is shown the sticker view is INVISIBLE rather than GONE, so it keeps its
     * layout and the stickers keep their positions when it is shown again.
     */
    fun showAddTattoo(show: Boolean) {
        if (show) {
            mView.apply {
                addTattooFrameLayout.visibility = View.VISIBLE
                sticker.visibility = View.INVISIBLE
                addTattooView.setChecked(true)
            }
        } else {
            mView.apply {
                addTattooFrameLayout.visibility = View.GONE
                sticker.visibility = View.VISIBLE
                addTattooView.setChecked(false)
            }
        }
    }

    fun addStickerToStickerView(sticker: BitmapSticker) {
        val stickerView = mView.sticker
        // Only the first sticker on an empty view is forced to mode 0, with no view passed; later
        // stickers keep the mode they were built with.
        if (stickerView.stickerCount < 1) sticker.setMode(0, null)
        stickerView.addSticker(sticker)
    }

    /**
     * The matrix keeps the bitmap at its own size and moves its top-left corner to the rect's
     * top-left in sticker-view coordinates. The "~~Sticker" name marks this sticker so that
     * onStopTrackingTouch never re-blurs it, and it is set to mode 2 before it is added.
     */
    private fun addTempTattooImmediately(stickerView: XfStickerView, tattoo: Bitmap, rect: Rect) {
        val matrix = Matrix()
        matrix.setScale(1f, 1f)
        matrix.postTranslate(rect.left.toFloat(), rect.top.toFloat())
        val sticker = BitmapSticker(
            "~~Sticker",
            tattoo
        )
        sticker.setMode(2, null)
        stickerView.addSticker(sticker, matrix)
    }

    fun addTempTattoo(tattoo: Bitmap, rect: Rect) {
        val stickerView = mView.sticker
        // Placement by matrix needs the view's layout to exist. Before the first layout, the add
        // is posted to the view's queue and runs later instead of at once.
        if (ViewCompat.isLaidOut(stickerView))
            addTempTattooImmediately(stickerView, tattoo, rect)
        else stickerView.post {
            addTempTattooImmediately(stickerView, tattoo, rect)
        }
    }

    /**
     * Returns a padded, mutable copy of the tattoo at path and caches it under that same path, so
     * later calls for the path return the same instance until it is recycled or the cache is
     * cleaned.
     */
    fun getTattoo(path: String): Bitmap {
        val cacheBmp = cache.get(path)
        // A cached bitmap that has been recycled can no longer be drawn, so it counts as a miss
        // and is decoded again.
        return if (cacheBmp != null && !cacheBmp.isRecycled)
            cacheBmp
        else {
            // inMutable asks for a mutable decoded bitmap.
            val options = BitmapFactory.Options().apply { inMutable = true }
            // Paths longer than four characters that start with the "|*~/" prefix are read as a
            // stream from Tattoo.getAssetsVirtualPath, which use closes, and a null decode there
            // throws. Any other path goes through decodeFile, whose result is not checked before
            // its width is read.
            val bitmap = when {
                path.length > 4 -> {
                    if (path.substring(0, 4) == "|*~/")
                        Tattoo.getAssetsVirtualPath(path).use { BitmapFactory.decodeStream(it, null, options) }
                            ?: throw NullPointerException("bitmap is null")
                    else
                        BitmapFactory.decodeFile(path, options)
                }
                else -> BitmapFactory.decodeFile(path, options)
            }
            // Pad the tattoo with a 10px transparent border on each side
            val outBitmap =
                Bitmap.createBitmap(bitmap.width + 20, bitmap.height + 20, bitmap.config)
            val canvas = Canvas(outBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.isFilterBitmap = true
            // Drawing at (10, 10) into a canvas 20 px larger centres the tattoo. A 100 by 80
            // decode becomes a 120 by 100 bitmap with a 10 px clear margin on every side, drawn
            // with bitmap filtering.
            canvas.drawBitmap(bitmap, 10f, 10f, paint)
            // Stored under the caller's path key, so asset-prefixed and file paths stay separate
            // entries.
            cache.addOrOverlay(path, outBitmap)
            return outBitmap
        }

    }

    /**
     * Handles each control that onCreateView registered, picking the action by view id; an id not
     * listed here does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_photo -> {
                // Opens a single-choice image picker with the camera allowed, tied to the activity
                // that LifeFragmentCompat finds for this context.
                Album.image(LifeFragmentCompat.getLifeFragment(v.context).activity)
                    .singleChoice()
                    .camera(true)
                    .afterFilterVisibility(true)
                    .onResult { result ->
                        if (result.size > 0) {
                            // Only the first result is used. An empty result leaves the current
                            // photo unchanged.
                            val newPath = result[0].path
                            photoPath = newPath
                            loadPhoto()
                            (mView as? AdjustFragment)?.let {
                                // Also stored in the fragment's arguments through
                                // changeArgsPhotoPath, and only when mView really is an
                                // AdjustFragment.
                                it.changeArgsPhotoPath(photoPath)
                            }
                        }
                    }
                    .topAlbumFile(BuildPhotos.build())
                    .start()
            }
            R.id.lock_btn -> {
                val checkView = v as CheckedView
                checkView.setChecked(!checkView.isChecked)
                // The preview's lock follows the toggle; onCreateView starts both in the locked
                // state so they agree.
                mView.previewView.setImageLocked(checkView.isChecked)
            }
            // Each blend-mode button updates the button checks and applies the same mode number to
            // currentSticker, passing the sticker view; with no current sticker only the buttons
            // change.
            R.id.effect_multiply -> {
                switchMode(0)
                currentSticker?.setMode(0, mView.sticker)
            }
            R.id.effect_overlay -> {
                switchMode(1)
                currentSticker?.setMode(1, mView.sticker)
            }
            R.id.effect_normal -> {
                switchMode(2)
                currentSticker?.setMode(2, mView.sticker)
            }
            R.id.adjust_effect -> {
                v as CheckedButtonView
                enableFunction(v)
                closeTattooFrameLayout()
                seekBarCtrlType = SEEK_NONE
                // When the effect panel opens, its buttons show the current sticker's mode, and
                // the tools area shows the blend-mode layout instead of the seek bar.
                if (v.isChecked) {
                    currentSticker?.let {
                        switchMode(it.mode)
                    }
                    showTools(true, true)
                } else
                    showTools(false)
            }
            R.id.adjust_definition -> {
                v as CheckedButtonView
                enableFunction(v)
                closeTattooFrameLayout()
                if (v.isChecked) {
                    seekBarCtrlType = SEEK_BLUR
                    currentSticker?.let {
                        // The seek bar is set from the current sticker's blur before it is shown.
                        // This is not a user change, so onProgressChanged ignores it.
                        mView.seekBar.progress = calcProgressFormBlurSize(it.blurSize)
                    }
                    showTools(true)
                } else {
                    seekBarCtrlType = SEEK_NONE
                    showTools(false)
                }
            }
            R.id.adjust_transparency -> {
                v as CheckedButtonView
                enableFunction(v)
                closeTattooFrameLayout()
                if (v.isChecked) {
                    seekBarCtrlType = SEEK_ALPHA
                    currentSticker?.let {
                        // As with blur, the seek bar starts at the current sticker's alpha;
                        // dragging it then changes alpha live through onProgressChanged.
                        mView.seekBar.progress = calcProgressFromAlpha(it.alpha)
                    }
                    showTools(true)
                } else {
                    seekBarCtrlType = SEEK_NONE
                    showTools(false)
                }
            }
            R.id.add_tattoo -> {
                v as CheckedButtonView
                enableFunction(v)
                seekBarCtrlType = SEEK_NONE
                showTools(false)
                // isCheckedEx is read after enableFunction has toggled it, so the picker opens
                // when the button becomes checked and closes when it is unchecked.
                showAddTattoo(v.isCheckedEx)
            }
            R.id.go_back -> {
                // Navigation goes through the LifeFragmentCompat for the current context and is
                // skipped if the context is already gone.
                intoContextLet { LifeFragmentCompat.getLifeFragment(this).goBack() }
            }
            R.id.adjust_draw -> {
                closeTattooFrameLayout()
                mView.addTattooView.setCheckedEx(false)
                val activity = LifeFragmentCompat.getLifeFragment(v.context).activity!!
                val fragment = DrawingBoardFragment.newInstance(
                    null, true,
                    photoPath, mView.previewView.imageMatrix
                )
                // Request code 100 with this fragment as target routes the drawing board's result
                // back to mView.
                fragment.setTargetFragment(mView as Fragment, 100)
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved, but the transaction may then be lost on restore.
                activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.in_ltr,
                        R.anim.out_rtl,
                        R.anim.slide_in,
                        R.anim.slide_out
                    )
                    .replace(R.id.mainRootView, fragment, "DrawingBoardFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
            R.id.commit_btn -> {
                v.isEnabled = false //避免保存时，异步执行导致重复进入。
                mView.goBackView.isEnabled = false
                val areaDialog = ProgressDialog(mContext.context)
                areaDialog.show()
                // save runs on an IO thread and the result returns on the main thread. Both
                // outcomes dismiss the dialog and enable the commit and back buttons again, so the
                // user can retry after a failure.
                disposable.add(Observable.fromCallable { save() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ path ->
                        v.isEnabled = true
                        mView.goBackView.isEnabled = true
                        areaDialog.dismiss()
                        // On success the share screen opens with the saved PNG path and the
                        // application context.
                        ShareActivity.start(App.inst, path, true)
                    }, {
                        areaDialog.dismiss()
                        mView.goBackView.isEnabled = true
                        v.isEnabled = true
                        Toast.makeText(App.inst, R.string.saved_failed, Toast.LENGTH_SHORT).show()
                        it.printStackTrace()
                    }))
            }
        }
    }

    /**
     * Builds the picker's click handler. Tattoos of type 0 are added right away, while others
     * first check stored state and may need a rewarded video before the sticker is added. History
     * changes are pushed into the shared HomeWrapData for this context.
     */
    private fun createTattooOnClickListener(context: Context): (Tattoo) -> Unit {
        return { tattoo ->
            val data: HomeWrapData = MainViewModel.createOrGetFromLifeFragment(context).data
            if (tattoo.type == 0) {
                disposable.add(
                    LikesOrHistory.addHistory(tattoo).map {
                        tattoo.setState(it.type)
                        data.updateHistory(it)
                        return@map true
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Log.d(
                                "AdjustFragment",
                                "Update Database successful."
                            )
                        }, {
                            it.printStackTrace()
                        })
                )
                addStickerToStickerView(
                    BitmapSticker(
                        tattoo.virtualPath(),
                        getTattoo(tattoo.virtualPath())
                    )
                )
                showAddTattoo(false)
            } else disposable.add(tattoo.realState.map {
                if (Tattoo.isHistory(it))
                    LikesOrHistory.addHistorySync(tattoo).let {
                        data.updateHistory(it)
                        return@map true
                    }
                return@map false
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        addStickerToStickerView(
                            BitmapSticker(
                                tattoo.virtualPath(),
                                getTattoo(tattoo.virtualPath())
                            )
                        )
                        showAddTattoo(false)
                    } else {
                        // Shown for tattoos that are not unlocked. Only the unlock action is
                        // handled here; the try action gets no listener.
                        TryTattooDialog(context).also {
                            it.setTryDialogOnClickListener(null)
                            it.setUnlockOnClickListener { t, history ->
                                val aLifeFragmentCompat =
                                    LifeFragmentCompat.getLifeFragment(context)
                                val activity =
                                    aLifeFragmentCompat.activity as MainActivity
                                // The activity is held weakly so that a pending ad callback does
                                // not keep it reachable, and the reward is dropped if it has gone.
                                val reference: WeakReference<MainActivity> =
                                    WeakReference(activity)
                                // With no video ad ready, only the no_ad event is logged and
                                // nothing is unlocked.
                                if (Ads.hasAd(AdType.VIDEO)) {
                                    AppConfig.event("has_ad", "video")
                                    Ads.showAd(
                                        AdType.VIDEO,
                                        object : Ads.Callback {
                                            override fun onResult(result: AdResult?) {
                                                // Only a REWARD result unlocks. Closing or failing
                                                // the ad adds nothing.
                                                if (result === AdResult.REWARD) {
                                                    val onReward = Runnable {
                                                        // Runs only while the activity is alive and not
                                                        // finishing.
                                                        reference.get()?.takeIf { !it.isFinishing }
                                                            ?.also {
                                                                // With a tattoo t, a history row is created for it
                                                                // off the main thread. Otherwise the existing
                                                                // history entry must be non-null: it is marked,
                                                                // given a fresh timestamp and saved.
                                                                if (t != null)
                                                                    CoroutineScope(Dispatchers.IO).launch {
                                                                        val h =
                                                                            LikesOrHistory.addHistorySync(
                                                                                t
                                                                            )
                                                                        t.isHistory = true
                                                                        data.updateHistory(h)
                                                                        Log.d(
                                                                            "AdjustFragment",
                                                                            "Update Database successful."
                                                                        )
                                                                    }
                                                                else {
                                                                    history!!.isHistory = true
                                                                    CoroutineScope(Dispatchers.IO).launch {
                                                                        history.timestamp =
                                                                            System.currentTimeMillis()
                                                                        DatabaseHelper.save(
                                                                            history
                                                                        )
                                                                        data.updateHistory(
                                                                            history
                                                                        )
                                                                    }
                                                                }
                                                                // The sticker uses the tattoo the user first clicked
                                                                // and is added on the main thread without waiting
                                                                // for the database writes started above.
                                                                addStickerToStickerView(
                                                                    BitmapSticker(
                                                                        tattoo.virtualPath(),
                                                                        getTattoo(tattoo.virtualPath())
                                                                    )
                                                                )
                                                                showAddTattoo(false)
                                                            }
                                                    }
                                                    // Run on the main thread
                                                    if (Looper.myLooper() == Looper.getMainLooper())
                                                        onReward.run()
                                                    else
                                                        AndroidScheduler.mainHandler.post(onReward)
                                                }
                                            }
                                        }
                                    )
                                } else AppConfig.event("no_ad", "video")
                            }
                        }.showFastSelect(tattoo)
                    }

                }, {
                    it.printStackTrace()
                }))
        }
    }

    /**
     * Blocks on file and database I/O, so callers run it on an IO scheduler. It returns the PNG
     * path, and a failed database save throws so that the caller's error branch runs.
     */
    @WorkerThread
    @Throws(FileNotFoundException::class, IllegalAccessException::class)
    private fun save(): String {
        // The first save names the file with the current time in milliseconds, for example
        // 1700000000000.png. Later saves reuse that name.
        if (name == null) name = System.currentTimeMillis().toString()
        val fileName = name!!
        val dirPath = PathUtils.getDir() + "/Photos"
        val filePath = dirPath + "/" + fileName + ".png"
        // The sticker view composes and writes the image to the file path; the row is updated only
        // after this returns.
        mView.sticker.save(File(filePath))
        // An existing row with this name is updated instead of creating a duplicate.
        var photos = Database.inst.userPhotosDao().byName(name!!)
        if (photos == null) {
            photos = UserPhotos()
        }
        photos.name = name
        photos.timestamp = System.currentTimeMillis()
        if (!DatabaseHelper.save(photos)) {
            throw IllegalAccessException("save error.")
        }
        // The bookkeeping below runs only after both the file and the row have been saved.
        // saveCount is raised in memory and stored in shared preferences under "saveCount".
        App.inst.parameter.setSave(true)
        AppConfig.saveCount++
        SharedPreferencesUtil.setSharePreferValue(
            mContext.requireContext(),
            "saveCount",
            AppConfig.saveCount
        )
        // This needs mView to be an AdjustFragment and the context to be an Activity; otherwise
        // the cast throws and the save is reported as failed even though the file and row were
        // written.
        AppConfig.updateRate(
            mContext.requireContext() as Activity,
            (mView as AdjustFragment).resumeTime,
            (mView as AdjustFragment).timeCost
        )
        return filePath
    }


    /**
     * Must run once the view exists and before any interaction: it registers this object as
     * listener on all controls, builds the tattoo picker and schedules the first photo load.
     */
    fun onCreateView() {
        mView.sticker.setOnStickerOperationListener(this)
        mView.seekBar.setOnSeekBarChangeListener(this)
        mView.adjustTransparencyView.setOnClickListener(this)
        mView.adjustDefinitionView.setOnClickListener(this)
        mView.addTattooView.setOnClickListener(this)
        mView.goBackView.setOnClickListener(this)
        mView.commitView.setOnClickListener(this)
        mView.effectView.setOnClickListener(this)
        // The preview starts locked and the lock button checked, so the lock_btn toggle in onClick
        // stays in step with it.
        mView.previewView.setImageLocked(true)
        mView.lockedView.setChecked(true)
        mView.lockedView.setOnClickListener(this)
        mView.effectNormalView.setOnClickListener(this)
        mView.effectOverlayView.setOnClickListener(this)
        mView.effectMultiplyView.setOnClickListener(this)
        mView.drawView.setOnClickListener(this)
        mView.changePhotoView.setOnClickListener(this)
        mView.addTattooFrameLayout.also {
            val context = mContext.requireContext()
            val moreView = MorePage(context, disposable, false)
            // The picker's tab layout goes into the screen's own app bar with a new Toolbar, not
            // inside the page.
            moreView.addTabLayoutToAppBar(mView.addTattooAppBarLayout, Toolbar(moreView.context))
            moreView.setTattooOnClickListener(createTattooOnClickListener(moreView.context))
            // Custom tattoos skip the history and unlock checks: the preview file's absolute path
            // serves as both the cache key and the sticker path.
            moreView.setCustomTattooClickListener { tattoo ->
                val path = tattoo.preview.absolutePath
                val bitmap = getTattoo(path)
                val sticker = BitmapSticker(path, bitmap)
                addStickerToStickerView(sticker)
                showAddTattoo(false)
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).also {
                // The top margin equals the tab layout height, so the page sits below the tabs in
                // the app bar.
                it.setMargins(
                    0,
                    App.inst.resources.getDimensionPixelOffset(R.dimen.tab_layout_height),
                    0,
                    0
                )
            }
            // Index 0 puts the page under any other children of the frame.
            it.addView(moreView, 0, params)
        }
        // The photo load is posted to the sticker view's queue instead of running inline while the
        // view is being created.
        mView.sticker.post {
            loadPhoto()
        }
    }

    /**
     * Used when the view is set up again with the picker already present: the existing MorePage,
     * found by R.id.page_more, moves its tab layout into the current app bar. Without that page
     * the method does nothing.
     */
    fun onCreateViewLite() {
        val ttView = mView.addTattooFrameLayout.findViewById<MorePage>(R.id.page_more)
            ?: return
        ttView.removeTabLayoutFromAppBar()
        ttView.addTabLayoutToAppBar(mView.addTattooAppBarLayout, Toolbar(ttView.context))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Empties the tattoo cache after the base teardown, so bitmaps decoded by getTattoo are
        // not kept once this screen is destroyed.
        cache.clean()
    }

    /**
     * Hiding sets only the tools layout to GONE and leaves its children as they are. Showing makes
     * the seek bar and the effect layout mutually exclusive, chosen by isEffect.
     */
    private fun showTools(show: Boolean, isEffect: Boolean = false) {
        mView.toolsLayout.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            if (isEffect) {
                mView.seekBar.visibility = View.GONE
                mView.effectLayout.visibility = View.VISIBLE
            } else {
                mView.seekBar.visibility = View.VISIBLE
                mView.effectLayout.visibility = View.GONE
            }
        }
    }

    override fun onStickerAdded(sticker: Sticker) {
        // Only BitmapSticker instances can be adjusted here; other sticker types leave
        // currentSticker unchanged.
        if (sticker !is BitmapSticker) return
        currentSticker = sticker
    }

    override fun onStickerClicked(sticker: Sticker) {
        if (sticker !is BitmapSticker) return
        currentSticker = sticker
        // Moves the seek bar to the clicked sticker's value for whichever property panel is open.
        // enableFunction keeps at most one checked, and blur is tested first.
        when {
            mView.adjustDefinitionView.isChecked -> {
                mView.seekBar.progress = calcProgressFormBlurSize(sticker.blurSize)
            }
            mView.adjustTransparencyView.isChecked -> {
                mView.seekBar.progress = calcProgressFromAlpha(sticker.alpha)
            }
        }
    }

    override fun onStickerDeleted(sticker: Sticker) {
        // Clears the selection only when the deleted sticker is the selected one, so later changes
        // cannot reach a removed sticker.
        if (sticker == currentSticker)
            currentSticker = null
    }

    /**
     * The remaining sticker callbacks do nothing on this screen.
     */
    override fun onStickerTouchedDown(sticker: Sticker) {
    }

    override fun onStickerDragFinished(sticker: Sticker) {
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
    }

    override fun onStickerFlipped(sticker: Sticker) {
    }

    override fun onStickerDoubleTapped(sticker: Sticker) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignores changes made in code, such as the progress syncs in onClick and
        // onStickerClicked, so they never write back into the sticker.
        if (!fromUser) return
        currentSticker?.let {
            // Alpha is applied during the drag; blur waits for onStopTrackingTouch because it
            // replaces the sticker's bitmap.
            if (seekBarCtrlType == SEEK_ALPHA) {
                val alpha = calcAlphaFormProgress(progress)
                it.alpha = alpha
                mView.sticker.postInvalidateOnAnimation()
            }
        }
    }

    // y = x / 5f, x in [0, 100]
    private fun calcBlurSizeFromProgress(progress: Int): Float {
        // Clamps first, so that 50 gives 10f, 100 or more gives 20f, and 0 or less gives 0f.
        var pBefore = progress
        if (pBefore <= 0) {
            pBefore = 0
        } else if (pBefore > 100) {
            pBefore = 100
        }
        return pBefore / 5f
    }

    // Maps progress [0, 100] to alpha [25.5, 255]
    private fun calcAlphaFormProgress(progress: Int): Int {
        var pBefore = progress
        if (pBefore <= 0) {
            pBefore = 0
        } else if (pBefore > 100) {
            pBefore = 100
        }
        // Progress 0 gives 25 (25.5 truncated), 50 gives 140 (140.25 truncated), and 100 gives
        // 255, so the sticker never becomes fully transparent.
        return (pBefore * 0.9f * 2.55f + 25.5f).toInt()
    }

    // y = (x / 20f * 100f), [x >= 0f]
    private fun calcProgressFormBlurSize(blurSize: Float): Int {
        var bSBefore = blurSize
        if (bSBefore <= 0f) {
            bSBefore = 0f
        } else if (bSBefore > 20f) {
            bSBefore = 20f
        }
        // Inverse of calcBlurSizeFromProgress: blur 10f gives progress 50, and values above 20f
        // show as 100.
        return (bSBefore * 5f).toInt()
    }

    // Inverse of calcAlphaFormProgress
    private fun calcProgressFromAlpha(alpha: Int): Int {
        var aBefore = alpha
        if (aBefore <= 0) {
            aBefore = 0
        } else if (aBefore > 255) {
            aBefore = 255
        }
        // Alpha 255 gives 100 and alpha 140 gives 49; the result is truncated toward zero.
        return ((aBefore - 25.5f) / 0.9f / 2.55f).toInt()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Blur is applied only when the finger lifts, because changing it rebuilds the sticker from
     * its source bitmap.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        currentSticker?.also {
            when (seekBarCtrlType) {
                SEEK_BLUR -> {
                    val size = calcBlurSizeFromProgress(seekBar.progress)
                    // The temporary "~~Sticker" is never re-blurred, and a change of 1 or less in
                    // blur size (5 progress steps) is ignored. Example: blur 10f, released at
                    // progress 53 gives 10.6f and nothing happens; at 60 it gives 12f and the new
                    // blur is applied.
                    if (it.path != "~~Sticker" && abs(size - it.blurSize) > 1f) {
                        it.blurSize = size
                        // The sticker gets the padded source bitmap for its path from the cache
                        // and builds the new blur from it in commit.
                        val newTattoo = getTattoo(it.path)
                        it.commit(newTattoo)
                        mView.sticker.postInvalidateOnAnimation()
                    }
                }
            }
        }
    }

    /**
     * Asks the user before leaving an edit. Save runs the background save and calls function only
     * if it succeeds, while discard calls function at once. function may be null, in which case
     * only the save or the dismissal happens.
     */
    @Suppress("NAME_SHADOWING")
    fun save(function: (() -> Unit)?) {
        AlertDialog.Builder(mContext.requireContext())
            .setTitle(R.string.exit_tattoo_editing)
            .setMessage(R.string.do_you_save)
            .setPositiveButton(R.string.save_exit) { dialog, _ ->
                dialog.dismiss()
                // If the progress dialog cannot be created, the save still runs, just without it.
                val areaDialog = try {
                    ProgressDialog(mContext.context)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                areaDialog?.show()
                // A failed save shows a toast and does not call function, so the caller's exit
                // does not happen and the edits stay on screen.
                disposable.add(Observable.fromCallable { save() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ path ->
                        areaDialog?.dismiss()
                        function?.invoke()
                    }, {
                        areaDialog?.dismiss()
                        Toast.makeText(App.inst, R.string.saved_failed, Toast.LENGTH_SHORT).show()
                        it.printStackTrace()
                    }))
            }
            .setNegativeButton(R.string.DISCARD) { dialog, _ ->
                dialog.dismiss()
                function?.invoke()
            }
            .create()
            .apply {
                // The button colours are set after show(), because the dialog creates its buttons
                // when it is shown.
                show()
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorDlgTint
                    )
                )
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextGray
                    )
                )
            }
    }

}
