/*
 * Hosts the editing screen that places tattoo stickers over a chosen photo, then tunes each
 * sticker's opacity, blur and blend layer before saving or sharing the result. Clicks and seek bar
 * changes arrive through onClick and the seek bar callbacks; the sticker view reports presses and
 * changes back, and these keep currentSticker pointing at the sticker being edited. editMode
 * decides what a slider move means: 1 blurs the sticker and 2 changes its alpha. Picking a tattoo
 * from the pager may first go through a history check or a rewarded video, and then decodes a
 * padded bitmap through a shared cache and closes the chooser. Saving writes the sticker view to a
 * PNG on an IO thread, records it in the database and updates the rating counters.
 */
package app.ui.pages

import sticker.Sticker
import sticker.StickerListener
import picker.AlbumPicker
import res.AnimationRes
import res.CategoryKeys
import res.Colors
import res.Dimens
import res.Ids
import app.tattoo.AssetPhotos
import com.cyroren.tattoo.contract.AdjustContract
import com.ixtafen.sdkx_java.Ads
import app.ads.DisposableHolder
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.dao.save
import com.cyroren.tattoo.database.dao.IUserPhotosDao
import app.image.ImageUrls
import R.HomeViewModel
import analytics.RateConfig
import com.cyroren.tattoo.ui.dlg.ProgressDialog
import app.tattoo.dialog.TattooPreviewDialog
import app.tattoo.fragment.DrawingFragment
import app.tattoo.fragment.TattooEditorFragment
import app.ui.HomeTattooPager
import me.solvino.common.base.LifeFragmentCompat
import app.version.MainHandler
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import me.solvino.common.function.DensityUtils
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.cyroren.tattoo.ui.view.CheckedButtonView
import com.cyroren.tattoo.ui.view.CheckedView
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.yanzhenjie.album.AlbumFile
import com.cyroren.tattoo.utils.SharedPreferencesUtil
import com.cyroren.tattoo.utils.PathUtils
import me.solvino.common.function.cache.BitmapMemCache
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdjustFragment : DisposableHolder<AdjustContract.View, TattooEditorFragment>(), StickerListener,
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private val binding: AdjustContract.View
        get() = primary
    private var photoPath = ""
    private var photoName: String? = null
    private var currentSticker: BitmapSticker? = null
    /**
     * Keyed by sticker path and holding the padded bitmaps from decodeBitmap; sized from a tenth
     * of the runtime's maximum heap and emptied in clearDisposables.
     */
    private val bitmapCache: BitmapMemCache =
        BitmapMemCache(abs((Runtime.getRuntime().maxMemory() / 10).toInt()))
    /**
     * Built on first use, once binding can supply the views; only onClick reads it, so no locking
     * is needed. Toggling one of these buttons unchecks the other three.
     */
    private val toolButtons by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            binding.addTattooView,
            binding.adjustTransparencyView,
            binding.effectView,
            binding.adjustDefinitionView
        )
    }
    /**
     * 0 means the slider does nothing, 1 means a released slider sets blur, and 2 means a moved
     * slider sets alpha.
     */
    private var editMode = 0

    /**
     * Places the bitmap at the rect's top-left corner at its natural size, in blend mode 2; its
     * path is the "~~Sticker" marker, so later blur changes skip it.
     */
    private fun addStickerNow(
        view: XfStickerView,
        bitmap: Bitmap,
        rect: Rect
    ) {
        val matrix = Matrix()
        matrix.setScale(1f, 1f)
        matrix.postTranslate(rect.left.toFloat(), rect.top.toFloat())

        val sticker = BitmapSticker("~~Sticker", bitmap)
        sticker.setMode(2, null)
        view.addStickerWithMatrix(sticker, matrix)
    }

    /**
     * Maps slider progress 0..100 onto alpha 25..255, clamping out-of-range input first. For
     * example, 0 gives 25, 50 gives 140 (114.75 + 25.5, truncated), and 100 gives 255, so a
     * sticker never goes fully transparent from the slider.
     */
    private fun toStickerScale(progress: Int): Int {
        val value = when {
            progress <= 0 -> 0
            progress > 100 -> 100
            else -> progress
        }
        return (value * 0.9f * 2.55f + 25.5f).toInt()
    }

    /**
     * Maps progress 0..100 linearly onto blur 0..20; for example, 50 gives 10.0 and 37 gives 7.4.
     */
    private fun toStickerAngle(progress: Int): Float {
        val value = when {
            progress <= 0 -> 0
            progress > 100 -> 100
            else -> progress
        }
        return value / 5f
    }

    /**
     * Inverse of toStickerAngle with the blur clamped to 0..20; for example, 7.5 gives 37 after
     * truncation.
     */
    private fun toSliderProgress(angle: Float): Int {
        val value = when {
            angle <= 0f -> 0f
            angle > 20f -> 20f
            else -> angle
        }
        return (value * 5f).toInt()
    }

    /**
     * Inverse of toStickerScale, truncating, so a round trip can lose a step: alpha 140 gives
     * 49.89, which becomes 49. Alpha below 26 gives a negative number, for example 0 gives -11.
     */
    private fun toOpacityProgress(scale: Int): Int {
        val value = when {
            scale <= 0 -> 0
            scale > 0xff -> 0xff
            else -> scale
        }
        return ((value - 25.5f) / 0.9f / 2.55f).toInt()
    }

    /**
     * Unchecks the three blend-mode buttons so that selectEditMode can then check exactly one of
     * them.
     */
    private fun clearToolChecks() {
        binding.effectMultiplyView.setCheckedEx(false)
        binding.effectNormalView.setCheckedEx(false)
        binding.effectOverlayView.setCheckedEx(false)
    }

    /**
     * Hides the tattoo chooser and shows the sticker canvas; the checks only skip assignments that
     * would change nothing.
     */
    private fun showPhotoView() {
        if (binding.addTattooFrameLayout.visibility != View.GONE) {
            binding.addTattooFrameLayout.visibility = View.GONE
        }
        if (binding.sticker.visibility != View.VISIBLE) {
            binding.sticker.visibility = View.VISIBLE
        }
    }

    /**
     * Tattoos of type 0 are added right away while their history entry is written in the
     * background. Other tattoos are added only if their stored state already counts as history;
     * otherwise a preview dialog opens, and using it goes through a rewarded ad.
     */
    private fun onTattooSelected(context: Context, tattoo: Tattoo) {
        val data = HomeViewModel.getForContext(context).homeData

        // Database errors are only printed, so the sticker is still added even when the history
        // write fails.
        if (tattoo.type == 0) {
            val observable = LikesOrHistory.addHistory(tattoo).map { wrap ->
                tattoo.state = wrap.type
                data.updateHistory(wrap)
                true
            }
            disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Log.d(TAG, "Update Database successful.") })
                { throwable: Throwable -> throwable.printStackTrace() })

            val virtualPath = tattoo.virtualPath()
            addStickerToView(BitmapSticker(virtualPath, decodeBitmap(virtualPath)))
            setEditMode(false)
        } else {
            // Runs on an IO thread; for a tattoo already in history it also refreshes the history
            // timestamp before the sticker is added on the main thread.
            val observable = tattoo.realState.map { state ->
                if (Tattoo.isHistory(state)) {
                    data.updateHistory(LikesOrHistory.addHistorySync(tattoo))
                    true
                } else false
            }

            disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ b ->
                    if (b) {
                        val virtualPath = tattoo.virtualPath()
                        addStickerToView(BitmapSticker(virtualPath, decodeBitmap(virtualPath)))
                        setEditMode(false)
                    } else {
                        // Selecting inside the preview is disabled; only its use action continues,
                        // by way of showRewardAd.
                        val dialog = TattooPreviewDialog(context)
                        dialog.setOnSelectListener(null)
                        dialog.setOnUseListener { tattoo1: Tattoo?, history: LikesOrHistory? ->
                            showRewardAd(context, tattoo1, data, tattoo, history)
                        }
                        dialog.showTattoo(tattoo)
                    }
                }) { obj: Throwable -> obj.printStackTrace() })
        }
    }

    /**
     * The sticker is added only when the ad reports REWARD. With no ad available only the miss is
     * logged, and nothing is added. The sticker always comes from tattoo, while tattoo1 or history
     * only decides which history record is written.
     */
    private fun showRewardAd(
        context: Context,
        tattoo1: Tattoo?,
        data: HomeWrapData,
        tattoo: Tattoo,
        history: LikesOrHistory?
    ) {
        val activity = LifeFragmentCompat.getLifeFragment(context).activity
        // The activity is held weakly so that a pending ad callback does not keep it alive; the
        // callback checks that it is still present and not finishing before touching views.
        val reference = WeakReference(activity as MainActivity)

        val type = AdType.VIDEO
        if (Ads.hasAd(type)) {
            RateConfig.logAdCall("has_ad", "video")
            Ads.showAd(type, object : Ads.Callback {
                override fun onResult(result: AdResult) {
                    if (result === AdResult.REWARD) {
                        // Ad callbacks may arrive off the main thread. View work must run on it,
                        // so the same steps either run inline or are posted to the main handler.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            val activity = reference.get()
                            if (activity == null || activity.isFinishing()) return

                            if (tattoo1 != null) {
                                // The history write runs on IO and is not awaited, so the sticker
                                // appears before the record is saved; h!! assumes that
                                // addHistorySync returned a record.
                                CoroutineScope(Dispatchers.IO).launch {
                                    val h = LikesOrHistory.addHistorySync(tattoo1)
                                    tattoo1.setHistory(true)
                                    data.updateHistory(h!!)

                                    Log.d(TAG, "Update Database successful.")
                                }
                            } else {
                                // Without a tattoo from the dialog, the existing history entry is
                                // reused: it is flagged at once and then timestamped and saved on
                                // IO.
                                history!!.isHistory = true
                                CoroutineScope(Dispatchers.IO).launch {
                                    history.timestamp = System.currentTimeMillis()
                                    history.save()
                                    data.updateHistory(history)
                                }
                            }
                            val virtualPath = tattoo.virtualPath()
                            addStickerToView(BitmapSticker(virtualPath, decodeBitmap(virtualPath)))
                            setEditMode(false)
                        } else {
                            MainHandler.getHandler().post {
                                val activity = reference.get()
                                if (activity == null || activity.isFinishing()) return@post
                                if (tattoo1 != null) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        val h = LikesOrHistory.addHistorySync(tattoo1)
                                        tattoo1.setHistory(true)
                                        data.updateHistory(h!!)

                                        Log.d(TAG, "Update Database successful.")
                                    }
                                } else {
                                    history!!.isHistory = true
                                    CoroutineScope(Dispatchers.IO).launch {
                                        history.timestamp = System.currentTimeMillis()
                                        history.save()
                                        data.updateHistory(history)
                                    }
                                }
                                val virtualPath = tattoo.virtualPath()
                                addStickerToView(BitmapSticker(virtualPath, decodeBitmap(virtualPath)))
                                setEditMode(false)
                            }
                        }
                    }
                }
            })
        } else RateConfig.logAdCall("no_ad", "video")
    }

    /**
     * The first sticker on an empty canvas is forced into blend mode 0; stickers added later keep
     * the mode they already carry.
     */
    fun addStickerToView(sticker: BitmapSticker) {
        val view = binding.sticker
        if (view.stickerCount < 1) sticker.setMode(0, null)
        view.addSticker(sticker)
    }

    /**
     * Before the first layout the view has no size, so placement is posted to run after layout and
     * the rect coordinates map onto a measured view.
     */
    fun addSticker(bitmap: Bitmap, rect: Rect) {
        val view = binding.sticker
        if (ViewCompat.isLaidOut(view))
            addStickerNow(view, bitmap, rect)
        else {
            view.post { addStickerNow(view, bitmap, rect) }
        }
    }

    /**
     * Cached bitmaps are reused unless they have been recycled. A miss decodes a mutable bitmap,
     * copies it into a new bitmap 20 px wider and taller, and caches that copy, so a 100x80 source
     * is returned as 120x100 with the image drawn at (10, 10).
     */
    fun decodeBitmap(path: String): Bitmap {
        val bitmap = bitmapCache.get(path)
        if (bitmap != null && !bitmap.isRecycled) return bitmap

        val options = BitmapFactory.Options()
        // Mutable, so that sticker commits can draw into bitmaps derived from it.
        options.inMutable = true
        // Paths starting with "|*~/" point into the app's assets
        val source = if (path.length <= 4) {
            // A path of four characters or fewer cannot carry the asset prefix, so it is read as a
            // file.
            BitmapFactory.decodeFile(path, options)
        } else {
            val name: String = path.substring(0, 4)
            if (name != "|*~/") {
                BitmapFactory.decodeFile(path, options)
            }
            else Tattoo.getAssetsVirtualPath(path).use { BitmapFactory.decodeStream(it, null, options) }
                ?: throw NullPointerException("bitmap is null")
        }

        // Copy onto a canvas with a 10px transparent border on every side
        val paddedWidth = source.width + 10 * 2
        val paddedHeight = source.height + 10 * 2
        // Keeps the source's pixel config and falls back to ARGB_8888 when the decoder reports
        // none.
        val padded: Bitmap = Bitmap.createBitmap(paddedWidth, paddedHeight, source.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(padded)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.setFilterBitmap(true)
        canvas.drawBitmap(source, 10f, 10f, p)
        // The padded copy is what gets cached, so repeat calls for the same path return the same
        // instance until it is recycled or the cache is cleared.
        bitmapCache.put(path, padded)
        return padded
    }

    /**
     * Must run after binding is available. It wires every click and seek listener to this object,
     * starts the preview locked with the lock button checked, inserts the tattoo pager beneath the
     * chooser's other children, and then loads the photo.
     */
    fun bindListeners() {
        binding.sticker.setStickerListener(this)
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.adjustTransparencyView.setOnClickListener(this)
        binding.adjustDefinitionView.setOnClickListener(this)
        binding.addTattooView.setOnClickListener(this)
        binding.goBackView.setOnClickListener(this)
        binding.commitView.setOnClickListener(this)
        binding.effectView.setOnClickListener(this)
        binding.previewView.setImageLocked(true)
        binding.lockedView.setChecked(true)
        binding.lockedView.setOnClickListener(this)
        binding.effectNormalView.setOnClickListener(this)
        binding.effectOverlayView.setOnClickListener(this)
        binding.effectMultiplyView.setOnClickListener(this)
        binding.drawView.setOnClickListener(this)
        binding.changePhotoView.setOnClickListener(this)

        // The pager is created here and added at index 0, so it sits behind views already in the
        // chooser layout, offset by the top margin.
        val group: ViewGroup = binding.addTattooFrameLayout
        val context = (secondary as TattooEditorFragment).requireContext()
        val pager = HomeTattooPager(context, disposables, false)
        pager.attachTo(binding.addTattooAppBarLayout, Toolbar(pager.context))
        val pagerContext = pager.context
        // Library tattoos go through the history and ad flow, while custom tattoos are decoded
        // from their preview file and added directly.
        pager.tattooOnClickListener = { tattoo -> onTattooSelected(pagerContext, tattoo) }
        pager.customTattooClickListener = { tattoo -> onCustomTattooSelected(tattoo as UserTattoo) }

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val topOffset = App.inst.resources
            .getDimensionPixelOffset(Dimens.pagerTopMargin)
        layoutParams.setMargins(0, topOffset, 0, 0)
        group.addView(pager, 0, layoutParams)

        // Posted so that the photo loads after the current layout pass instead of inside this
        // setup call.
        binding.sticker.post { loadPhotoPreview() }
    }

    /**
     * Does nothing when no pager with that id has been added, for example before bindListeners has
     * run.
     */
    fun refreshTattooList() {
        val pager = binding.addTattooFrameLayout.findViewById<HomeTattooPager>(Ids.tattooPager) ?: return
        pager.removeFromLayout()
        pager.attachTo(binding.addTattooAppBarLayout, Toolbar(pager.context))
    }

    /**
     * The positive button saves and runs the callback only after a successful save. The negative
     * button runs the callback without saving. A failed save shows a toast and skips the callback.
     */
    fun showSaveDialog(callback: (() -> Unit)?) {
        val fragment = secondary as TattooEditorFragment
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(CategoryKeys.saveDialogTitle)
            .setMessage(CategoryKeys.saveDialogMessage)
            .setPositiveButton(CategoryKeys.saveDialogConfirm) { di: DialogInterface, _: Int ->
                confirmSaveAndRun(di, callback)
            }
            .setNegativeButton(CategoryKeys.saveDialogCancel) { di: DialogInterface, _: Int ->
                cancelSaveDialog(di, callback)
            }
            .create()

        // AlertDialog creates its buttons only once shown, so the colours are applied after
        // show().
        dialog.show()
        val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positive.setTextColor(ContextCompat.getColor(dialog.context, Colors.dialogPositive))
        val negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negative.setTextColor(ContextCompat.getColor(dialog.context, Colors.dialogNegative))
    }

    /**
     * The dialog is dismissed first; savePhoto then runs on an IO thread, and the result comes
     * back on the main thread.
     */
    private fun confirmSaveAndRun(dialog: DialogInterface, callback: (() -> Unit)?) {
        dialog.dismiss()
        // If the progress dialog cannot be built, the save still runs, just without a spinner.
        val progress: ProgressDialog? = try {
            ProgressDialog((secondary as TattooEditorFragment).requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        progress?.show()
        val observable = Observable.fromCallable { savePhoto() }
        disposables.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    progress?.dismiss()
                    callback?.invoke()
                }
            ) { throwable: Throwable ->
                progress?.dismiss()
                Toast.makeText(App.inst, CategoryKeys.saveFailed, Toast.LENGTH_SHORT).show()
                throwable.printStackTrace()
            })
    }

    /**
     * Leaving without saving still continues with whatever the caller wanted to do next.
     */
    private fun cancelSaveDialog(dialog: DialogInterface, callback: (() -> Unit)?) {
        dialog.dismiss()
        callback?.invoke()
    }

    /**
     * When true, the tattoo chooser covers the canvas and the sticker view becomes INVISIBLE, so
     * it keeps its layout size. When false, the chooser is removed from layout and the canvas
     * returns.
     */
    private fun setEditMode(visible: Boolean) {
        if (visible) {
            binding.addTattooFrameLayout.visibility = View.VISIBLE
            binding.sticker.visibility = View.INVISIBLE
            binding.addTattooView.setChecked(true)
        } else {
            binding.addTattooFrameLayout.visibility = View.GONE
            binding.sticker.visibility = View.VISIBLE
            binding.addTattooView.setChecked(false)
        }
    }

    /**
     * With showEffects true the effect layout replaces the seek bar; layer mode uses this.
     */
    private fun setSliderVisible(visible: Boolean, showEffects: Boolean = false) {
        // When hidden, only the tools container is set to GONE; the seek bar and effect layout
        // keep their last visibility for the next show.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.toolsLayout.visibility = visibility
        if (visible) {
            if (showEffects) {
                binding.seekBar.visibility = View.GONE
                binding.effectLayout.visibility = View.VISIBLE
            } else {
                binding.seekBar.visibility = View.VISIBLE
                binding.effectLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Mode 0 checks the multiply button, 1 the overlay button and 2 the normal button; any other
     * value leaves all three unchecked.
     */
    private fun selectEditMode(mode: Int) {
        clearToolChecks()
        if (mode == 0) {
            binding.effectMultiplyView.setCheckedEx(true)
        } else if (mode == 1) {
            binding.effectOverlayView.setCheckedEx(true)
        } else if (mode == 2) {
            binding.effectNormalView.setCheckedEx(true)
        }
    }

    /**
     * The preview path must be set; the sticker uses the absolute path as its key, so blur commits
     * can later re-decode the same file.
     */
    private fun onCustomTattooSelected(tattoo: UserTattoo) {
        val absolutePath = tattoo.preview.absolutePath!!
        val bitmap = decodeBitmap(absolutePath)
        addStickerToView(BitmapSticker(absolutePath, bitmap))
        setEditMode(false)
    }

    /**
     * Decodes into a square bound of 1.5 times the screen width and keeps the aspect ratio. A
     * screen 1080 px wide gives 1620x1620. Picasso's memory cache is bypassed in both directions
     * so a replaced photo is not served stale.
     */
    private fun loadPhotoPreview() {
        val size = (DensityUtils.getScreenWidth() * 1.5f).toInt()
        val creator = if (ImageUrls.isAssetUrl(photoPath)) {
            Picasso.get().load(photoPath)
        } else Picasso.get().load(File(photoPath))

        creator.resize(size, size).centerInside()
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(binding.previewView)
    }

    /**
     * Only the first picked file is used; an empty result leaves the current photo unchanged.
     */
    private fun onAlbumPicked(list: ArrayList<AlbumFile>) {
        if (list.size > 0) {
            photoPath = list[0].path
            loadPhotoPreview()
            (binding as? TattooEditorFragment)?.setTattooPath(photoPath)
        }
    }

    /**
     * Runs on an IO thread from the save and share flows. The first call fixes photoName from the
     * clock, so every later save overwrites the same PNG and updates the same database row found
     * by name.
     */
    private fun savePhoto(): String {
        if (photoName == null) photoName = System.currentTimeMillis().toString()
        val name = photoName!!
        val dir = PathUtils.dir + "/Photos"
        val path = "$dir/$name.png"
        binding.sticker.saveToFile(File(path))

        val dao: IUserPhotosDao = Database.getInst().userPhotosDao()
        // A new UserPhotos is created only when no row with this name exists yet.
        val photos: UserPhotos = dao.byName(name) ?: UserPhotos()
        photos.name = name
        photos.timestamp = System.currentTimeMillis()
        // Only a successful database save counts towards the rating prompt: the counter is
        // incremented, written to shared preferences, and then checked by checkRateDialog.
        if (photos.save()) {
            App.inst.storage.setRated(true)
            RateConfig.saveCount++
            val context = (secondary as TattooEditorFragment).requireContext()
            SharedPreferencesUtil.setSharePreferValue(context, "saveCount", RateConfig.saveCount)
            val activity = (secondary as TattooEditorFragment).requireContext() as Activity
            RateConfig.checkRateDialog(activity, (primary as TattooEditorFragment).startTime,
                (primary as TattooEditorFragment).elapsedTime)
            return path
        }
        // Raised when the database save fails, which sends the subscriber to its error branch and
        // its toast.
        throw IllegalAccessException("save error.")
    }

    fun setPhotoPath(path: String) {
        photoPath = path
    }

    override fun onSticker(sticker: Sticker) {}
    /**
     * Pressing a sticker makes it the target of later slider and layer changes.
     */
    override fun onPress(sticker: Sticker) {
        // Non-BitmapSticker stickers never become the edit target.
        if (sticker is BitmapSticker) currentSticker = sticker
    }
    override fun onStickerMoved(sticker: Sticker) {}
    override fun onTap(sticker: Sticker) {}
    /**
     * Keeps the slider in step with the changed sticker, showing blur or alpha depending on which
     * adjust button is checked.
     */
    override fun onStickerChanged(sticker: Sticker) {
        if (sticker is BitmapSticker) {
            currentSticker = sticker
            if (binding.adjustDefinitionView.isChecked()) binding.seekBar.progress =
                toSliderProgress(sticker.blurSize)
            else if (binding.adjustTransparencyView.isChecked()) binding.seekBar.progress =
                toOpacityProgress(sticker.alpha)
        }
    }
    override fun onStickerRotated(sticker: Sticker) {}
    override fun onReleased(sticker: Sticker) {}
    /**
     * Clears the edit target when its sticker is removed, so that slider and layer actions stop
     * changing a sticker no longer on the canvas.
     */
    override fun onStickerRemoved(sticker: Sticker) {
        if (sticker == currentSticker) currentSticker = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Toggles blur editing: when checked, the slider shows the current sticker's blur and
            // editMode becomes 1; when unchecked, the slider is hidden and editing stops.
            Ids.sizeModeButton -> {
                val view = v as CheckedButtonView
                view.setCheckedEx(!view.isChecked())
                for (button: CheckedButtonView in toolButtons) {
                    if (view !== button) button.setCheckedEx(false)
                }
                showPhotoView()
                if (view.isChecked()) {
                    editMode = 1
                    val sticker = currentSticker
                    if (sticker != null) binding.seekBar.progress = toSliderProgress(sticker.blurSize)
                    setSliderVisible(true)
                } else {
                    editMode = 0
                    setSliderVisible(false)
                }
            }

            // Opens the drawing screen with the current photo and the preview's image matrix, so
            // it can line up with what is shown. Request code 100 goes to the host fragment, and
            // the transaction is committed even after state is saved.
            Ids.drawingButton -> {
                showPhotoView()
                binding.addTattooView.setCheckedEx(false)
                val hostActivity = LifeFragmentCompat.getLifeFragment(v.context).activity
                val fragment = DrawingFragment.newInstance(
                    null,
                    true,
                    photoPath,
                    binding.previewView.imageMatrix
                )
                fragment.setTargetFragment(binding as Fragment, 100)
                val transaction =
                    hostActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    AnimationRes.enter,
                    AnimationRes.exit,
                    AnimationRes.popEnter,
                    AnimationRes.popExit
                )
                    .replace(Ids.fragmentContainer, fragment, "DrawingBoardFragment").addToBackStack(null)
                    .commitAllowingStateLoss()
            }

            // Same toggle as the blur button, except that it loads the sticker's alpha into the
            // slider and sets editMode to 2.
            Ids.alphaModeButton -> {
                val view = v as CheckedButtonView
                view.setCheckedEx(!view.isChecked())
                for (button: CheckedButtonView in toolButtons) {
                    if (view !== button) button.setCheckedEx(false)
                }
                showPhotoView()
                if (view.isChecked()) {
                    editMode = 2
                    val sticker = currentSticker
                    if (sticker != null) binding.seekBar.progress =
                        toOpacityProgress(sticker.alpha)
                    setSliderVisible(true)
                } else {
                    editMode = 0
                    setSliderVisible(false)
                }
            }

            // Toggles the tattoo chooser and always turns off slider editing.
            Ids.menuToggleButton -> {
                val view = v as CheckedButtonView
                view.setCheckedEx(!view.isChecked())
                for (button: CheckedButtonView in toolButtons) {
                    if (view !== button) button.setCheckedEx(false)
                }
                editMode = 0
                setSliderVisible(false)
                setEditMode(view.isChecked())
            }

            // Toggles the blend-mode panel in place of the seek bar and checks the button that
            // matches the current sticker's mode; slider editing is turned off.
            Ids.layerModeButton -> {
                val view = v as CheckedButtonView
                view.setCheckedEx(!view.isChecked())
                for (button: CheckedButtonView in toolButtons) {
                    if (view !== button) button.setCheckedEx(false)
                }
                showPhotoView()
                editMode = 0
                if (view.isChecked()) {
                    val sticker = currentSticker
                    if (sticker != null) selectEditMode(sticker.mode)
                    setSliderVisible(true, true)
                } else setSliderVisible(false)
            }

            Ids.backButton -> {
                (secondary as TattooEditorFragment).context?.let { context ->
                    LifeFragmentCompat.getLifeFragment(context).goBack()
                }
            }

            // The button and back button are disabled while the save runs, so it cannot be started
            // twice or left midway. Both are re-enabled on success and on failure, and success
            // opens the share screen with the saved path.
            Ids.shareButton -> {
                v.isEnabled = false
                binding.goBackView.isEnabled = false
                val progress = ProgressDialog((secondary as TattooEditorFragment).requireContext())
                progress.show()
                val observable = Observable.fromCallable { savePhoto() }
                disposables.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { path ->
                            v.isEnabled = true
                            binding.goBackView.isEnabled = true
                            progress.dismiss()
                            ShareActivity.start(App.inst, path!!, true)
                        }
                    ) { throwable: Throwable ->
                        progress.dismiss()
                        binding.goBackView.isEnabled = true
                        v.isEnabled = true
                        Toast.makeText(App.inst, CategoryKeys.saveFailed, Toast.LENGTH_SHORT).show()
                        throwable.printStackTrace()
                    })
            }

            // Toggles whether the photo preview can be moved, which starts locked in
            // bindListeners.
            Ids.lockButton -> {
                val view = v as CheckedView
                view.setChecked(!view.isChecked())
                binding.previewView.setImageLocked(view.isChecked())
            }

            // Each layer button checks its own blend button and applies the matching mode to the
            // current sticker, if there is one; the sticker view is passed so it can redraw.
            Ids.layerFrontButton -> {
                selectEditMode(0)
                if (currentSticker != null) currentSticker!!.setMode(
                    0,
                    binding.sticker
                )
            }

            Ids.layerMiddleButton -> {
                selectEditMode(2)
                if (currentSticker != null) currentSticker!!.setMode(
                    2,
                    binding.sticker
                )
            }

            Ids.layerBackButton -> {
                selectEditMode(1)
                if (currentSticker != null) currentSticker!!.setMode(
                    1,
                    binding.sticker
                )
            }

            // Opens the image picker with the bundled asset photos offered as extra choices; the
            // result goes to onAlbumPicked.
            Ids.pickPhotoButton -> AlbumPicker.image(LifeFragmentCompat.getLifeFragment(v.context).activity)
                .multipleChoice().checkable(true)
                .onResult { onAlbumPicked(it) }
                .extraFiles(AssetPhotos.loadAssetPhotos())
                .start()
        }
    }

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Programmatic progress changes, such as syncing the slider to a sticker, must not write
        // back to the sticker.
        if (!fromUser) return
        val sticker = currentSticker
        // Alpha is applied on every step while dragging because it only sets a value and redraws;
        // blur waits for the release.
        if (sticker != null && editMode == 2) {
            sticker.setAlpha(toStickerScale(progress))
            binding.sticker.postInvalidateOnAnimation()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * Blur is applied once, when the drag ends, because each change re-decodes the sticker's
     * source bitmap and commits it.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val sticker = currentSticker
        if (sticker != null && editMode == 1) {
            val angle = toStickerAngle(seekBar.progress)
            // Stickers placed by addSticker are skipped because their bitmap did not come from a
            // path decodeBitmap can reload. Changes of 1 or less are ignored: for a blur of 10.0,
            // progress 53 (10.6) is skipped, while 60 (12.0) is applied.
            if (sticker.path != "~~Sticker" && abs(angle - sticker.blurSize) > 1) {
                sticker.blurSize = angle
                val virtualPath = sticker.path
                // The padded source is passed in, not the current sticker bitmap, so each blur
                // starts from the unblurred image instead of adding onto the last one.
                sticker.commit(decodeBitmap(virtualPath))
                binding.sticker.postInvalidateOnAnimation()
            }
        }
    }

    /**
     * Also drops the cached bitmaps, so later decodes read from disk or assets again.
     */
    override fun clearDisposables() {
        super.clearDisposables()
        bitmapCache.clear()
    }

    companion object {
        private const val TAG = "AdjustFragment"
    }
}
