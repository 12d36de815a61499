/*
 * Runs a drawing screen whose canvas, a PaperView, has a brush layer (mainSticker), a text sticker
 * layer and a background sticker, along with tool buttons, color and font lists and size and alpha
 * seek bars. initialize() must run first. It wires the controls, then polls until the canvas has a
 * size before it opens an existing .tattoo file or assigns a new path and loads an optional
 * background image. Tool clicks swap brushes, and each brush's size and alpha are kept in
 * penConfigs under the brush name. Committing either writes the canvas to the file or trims it to
 * a bitmap that goes to the tattoo editor. Async work goes into disposables, and clear() detaches
 * the history listener.
 */
package com.cyroren.tattoo.processor

import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.DisposableHolder
import app.ads.ActivityHost.Host
import contract.DrawingView as DrawingViewProvider
import brush.AbstractBrush
import brush.BucketPaintBrush
import brush.EraserBrush
import brush.FountainBrush
import brush.InkjetPaintBrush
import brush.OilPaintBrush
import brush.PencilBrush
import brush.WaterColorPaintBrush
import com.cyroren.tattoo.constant.FontConfig
import com.cyroren.tattoo.core.App
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.cyroren.tattoo.ui.dlg.ProgressDialog as LoadingDialog
import app.tattoo.dialog.TattooInputDialog
import me.solvino.common.function.DensityUtils as DensityUtil
import app.tattoo.fragment.DrawingFragment
import app.tattoo.fragment.MainFragment
import app.tattoo.fragment.TattooEditorFragment
import app.painting.PictureHistory
import app.image.ImageUrls
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import magic.paper.PaperView
import me.solvino.common.base.LifeFragmentCompat
import analytics.RateConfig
import res.CategoryKeys
import res.Colors
import res.Drawables
import res.Ids
import sticker.DeleteAction
import sticker.FlipAction
import sticker.Sticker
import sticker.StickerIcon
import sticker.StickerListener
import sticker.StickerView
import sticker.TextSticker
import com.cyroren.tattoo.utils.BitmapUtils as BitmapUtil
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.SharedPreferencesUtil
import java.io.File
import java.lang.ref.WeakReference

/**
 * One instance serves as the click, seek bar, sticker, sticker-icon and history listener for the
 * screen, so the fields below are shared state between those callbacks.
 */
class DrawingBoardProcessor : DisposableHolder<DrawingViewProvider, DrawingFragment>(),
    PictureHistory.OnHistoryChangeListener, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, StickerView.Listener, StickerListener {

    // ─── 字段 ───────────────────────────────────────────────────────────────

    private var mode: Int = 0
    /**
     * Counts layout polls in waitForLayoutAndSetup; nothing shown resets it, so an instance gets
     * at most 16 size checks in total.
     */
    private var retryCount: Int = 0
    /**
     * Set only when setupPaperView had to invent a path; saveToFile reads it once to charge a save
     * against storage.remainingSaves.
     */
    private var isNewDrawing: Boolean = false
    /**
     * The text sticker most recently reported by onStickerChanged; a second change on this same
     * sticker opens the text input dialog.
     */
    private var currentSticker: TextSticker? = null
    /**
     * Chooses the exit and commit path: true saves to primary.path, false crops the drawing and
     * hands it to TattooEditorFragment.
     */
    var isNewCanvas: Boolean = true
    /**
     * Set to true on each path that leaves after a save, a crop hand-off or an explicit discard of
     * a new canvas.
     */
    var isSaved: Boolean = false

    /**
     * Passed to backgroundSticker.setBitmap when the background arrives; getMatrix exposes this
     * same instance, so callers can change it before the load finishes.
     */
    private val matrix: Matrix = Matrix()
    /**
     * Either an asset URL or a file path for the background; when it is null, loadBackgroundImage
     * does nothing.
     */
    private var imagePath: String? = null

    /**
     * The view is fetched on the first poll and only weakly held, so a delayed retry that fires
     * after the view is gone returns quietly.
     */
    private val paperViewRef: Lazy<WeakReference<PaperView>> = lazy {
        WeakReference(primary.paperView)
    }

    // ─── 内部 PenConfig  ──────────────────────────────────────────────────────

    private val penConfigs = ArrayMap<String, PenConfig>()

    /**
     * Remembered alpha and size for one brush, both in the 0..100 range of the seek bars;
     * getOrCreatePenConfig hands out one mutable instance per brush name.
     */
    data class PenConfig(
        var alpha: Int,
        var size: Int
    ) : Parcelable {
        constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt()
        )

        // The write order, alpha then size, must match the read order in the Parcel constructor,
        // or the two fields come back swapped.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(alpha)
            writeInt(size)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PenConfig> = object : Parcelable.Creator<PenConfig> {
                override fun createFromParcel(source: Parcel) = PenConfig(source)
                override fun newArray(size: Int) = arrayOfNulls<PenConfig>(size)
            }
        }
    }

    // ─── Adapters ────────────────────────────────────────────────────────────

    private val colorAdapter: ColorAdapter by lazy(LazyThreadSafetyMode.NONE) { ColorAdapter() }
    /**
     * LazyThreadSafetyMode.NONE skips locking, so each adapter must be first touched from a single
     * thread.
     */
    private val fontAdapter: FontAdapter by lazy(LazyThreadSafetyMode.NONE) { FontAdapter() }

    // ─── 生命周期 ────────────────────────────────────────────────────────────

    fun initialize() {
        // Deferred with post because the canvas has usually not been measured yet during
        // initialize.
        primary.paperView.post { waitForLayoutAndSetup() }
        setupControls()
        setButtonClickListeners()
        // setupStickers checks the "pen_5" tool button and applies the pencil config, so the
        // listeners and adapters set up above must already be in place.
        setupStickers()
        // The back button calls goBack directly and does not pass through the confirmExit dialogs.
        primary.goBackButton.setOnClickListener { view -> LifeFragmentCompat.getLifeFragment(view.context).goBack() }
    }


    /** 等待画布完成测量后再初始化，最多重试 16 次 */
    private fun waitForLayoutAndSetup() {
        // Pre-increment means call 17 returns at once: calls 1..16 check the size, and each failed
        // check waits another 50 ms, so the wait ends after about 800 ms and setupPaperView never
        // runs if the canvas stays tiny.
        if (++retryCount > 16) return
        val paperView = paperViewRef.value.get() ?: return
        // A width or height under 4 px is treated as not yet measured.
        if (paperView.width < 4 || paperView.height < 4) {
            paperView.postDelayed({ waitForLayoutAndSetup() }, 50)
            return
        }
        setupPaperView(paperView)
    }

    private fun setupPaperView(paperView: PaperView) {
        // Cleared first so that a loaded file or a new drawing starts from an empty canvas.
        paperView.clear()

        // A preset path means an existing drawing is reopened; otherwise a new name of the form
        // <dir>/CustomTattoo/<currentTimeMillis>.tattoo is assigned.
        if (primary.path != null) {
            paperView.loadImage(File(primary.path!!))
        } else {
            primary.path = PathUtils.dir + "/CustomTattoo" + "/" + System.currentTimeMillis() + ".tattoo"
            isNewDrawing = true
        }

        // Runs after the load so that the history listener is attached to the brush layer that now
        // holds the content.
        bindStickerControls()

        loadBackgroundImage()
    }

    private fun bindStickerControls() {


        // Undo and redo start checked but disabled; the history callbacks below enable each one
        // only when that action is possible.
        primary.redoButton
            .also { it.setOnClickListener(this); it.setChecked(true); it.isEnabled = false }


        primary.undoButton
            .also { it.setOnClickListener(this); it.setChecked(true); it.isEnabled = false }


        primary.commitButton.setOnClickListener(this)
        // If the brush layer has no history, the listener is not set and undo and redo stay
        // disabled.
        primary.paperView.mainSticker.history?.listener = this
    }


    private fun loadBackgroundImage() {
        val path = imagePath ?: return
        // The target square is 1.5 times the screen width; on a 1080 px wide screen that is 1620,
        // and centerInside scales the image to fit within 1620x1620 while keeping its aspect
        // ratio.
        val size = (DensityUtil.screenWidth() * 1.5f).toInt()
        // Picasso keeps only a weak reference to a Target, so this one is parked in paperView.tag
        // to survive until onBitmapLoaded clears the tag; on failure the tag stays set and no
        // background is shown.
        val target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) = Unit
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                primary.paperView.let { pv ->
                    pv.backgroundSticker.setBitmap(bitmap, matrix)
                    pv.tag = null
                }
            }
        }
        primary.paperView.tag = target


        val picasso = Picasso.get()
        // Asset URLs are loaded by string and anything else is treated as a file path.
        val requestCreator: RequestCreator = if (ImageUrls.isAssetUrl(path)) {
            picasso.load(path)
        } else {
            picasso.load(File(path))
        }
        requestCreator
            .resize(size, size)
            .centerInside()
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(target)
    }


    private fun setupControls() {
        val colorRecycler = primary.colorRecycler
        colorRecycler.layoutManager = LinearLayoutManager(secondary.context, RecyclerView.HORIZONTAL, false)
        colorRecycler.adapter = colorAdapter
        // Color taps go to applyColor, which recolors either the brush or the text, depending on
        // whether any text exists.
        colorAdapter.setOnColorSelected { color -> applyColor(color) }

        val fontsRecycler = primary.fontsRecycler
        fontsRecycler.layoutManager = LinearLayoutManager(secondary.context, RecyclerView.HORIZONTAL, false)
        fontsRecycler.adapter = fontAdapter
        fontAdapter.setOnFontSelected { fontConfig -> applyFontConfig(fontConfig) }

        // 大小 SeekBar
        primary.sizeSeekBar.apply {
            // 30 and 35 match PenConfig's default size and alpha; setupStickers then overwrites
            // both with the pencil's config through showPenSettings.
            progress = 30
            setOnSeekBarChangeListener(this@DrawingBoardProcessor)
            max = 100
            val drawable = ContextCompat.getDrawable(App.app, Drawables.seekBarTrack)
            drawable?.isFilterBitmap = true
            val fillDrawable = ContextCompat.getDrawable(App.app, Drawables.seekBarProgress)
            fillDrawable?.isFilterBitmap = true
            // The SeekBar locates its layers by the ids set below; the ClipDrawable with LEFT
            // gravity reveals the fill from the left in proportion to progress.
            progressDrawable = LayerDrawable(
                arrayOf(
                    drawable,
                    ClipDrawable(fillDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL).apply {
                        isFilterBitmap = true
                    })
            ).apply {
                setId(0, android.R.id.background)
                setId(1, android.R.id.progress)
            }
        }

        // 透明度 SeekBar
        primary.alphaSeekBar.apply {
            thumb?.isFilterBitmap = true
            progress = 35
            setOnSeekBarChangeListener(this@DrawingBoardProcessor)
            max = 100
        }
    }

    /** 取消全部按钮 */
    private fun uncheckAllButtons() {
        // Unchecks every tool button without changing the active brush.
        for (view in primary.toolButtons.values) {
            view.setChecked(false)
        }
    }

    private fun setButtonClickListeners() {
        for (view in primary.toolButtons.values) {
            view.setOnClickListener(this)
        }
    }


    /** 应用颜色 */
    private fun applyColor(color: Int) {
        // With no text on the text layer, only the brush changes color; otherwise only the font
        // config and the selected text sticker change, and the brush keeps its color until
        // showPenSettings applies the selected color to the next pen.
        if (primary.paperView.textSticker.isTextStickerEmpty) {
            primary.paperView.mainSticker.brush.setColor(color)
        } else {
            fontAdapter.getConfig().setTextColor(color)
            primary.paperView.textSticker.currentSticker?.let { current ->
                (current as? TextSticker)?.let {
                    it.setTextColor(color)
                    // The adapter is then synced to the sticker's config so that its selection
                    // matches the recolored sticker.
                    fontAdapter.applyConfig(it.config)
                }
                // The canvas redraws on the next animation frame and not right away.
                primary.paperView.postInvalidateOnAnimation()
            }
        }
    }

    /** 应用字体 */
    private fun applyFontConfig(fontConfig: FontConfig) {
        (primary.paperView.textSticker.currentSticker as? TextSticker)?.let { sticker ->
            fontAdapter.applyConfig(sticker.config)
            // The adapter first takes the selected sticker's config, and that nested config is
            // then applied to the sticker on the paper view; nothing happens when no text sticker
            // is selected.
            sticker.config.config.applyToPaper(sticker, primary.paperView)
        }
    }


    private fun setupStickers() {
        val deleteIcon = StickerIcon(
            ContextCompat.getDrawable(secondary.context!!, Drawables.stickerDelete),
            1
        ).also { it.action = DeleteAction() }

        val flipIcon = StickerIcon(
            ContextCompat.getDrawable(secondary.context!!, Drawables.stickerFlip),
            3
        ).also { it.action = FlipAction() }

        // This icon's action is the processor itself, so touches on the icon are routed back into
        // this class.
        val scaleIcon = StickerIcon(
            ContextCompat.getDrawable(secondary.context!!, Drawables.stickerScale),
            2
        ).also { it.action = this@DrawingBoardProcessor }

        // The icons are installed in the order scale, flip, delete.
        primary.paperView.textSticker.icons = listOf(scaleIcon, flipIcon, deleteIcon)
        primary.paperView.textSticker.listener = this
        // This sets the starting state: the pencil with the selected color, a locked text layer,
        // an unlocked brush layer and a checked "pen_5" button. The brush is set directly rather
        // than through applyPenToSticker, so no config is saved for the brush it replaces.
        val pencilBrush = PencilBrush(secondary.context!!)
        pencilBrush.setColor(colorAdapter.getSelectedColor())
        setTextLocked(true)
        primary.paperView.mainSticker.setBrush(pencilBrush, true)
        primary.paperView.mainSticker.locked = false
        togglePaintButton("pen_5")
        // Runs after setBrush and configures the same pencil object, so the seek bars show the
        // pencil's stored size and alpha.
        showPenSettings(pencilBrush)
    }

    // ─── 点击监听 ────────────────────────────────────────────────────────────

    /** 切换绘图按钮，若该按钮原已选中则取消全部并返回 true */
    private fun togglePaintButton(name: String): Boolean {
        // A name missing from toolButtons throws IllegalArgumentException and does not return
        // false.
        val buttons = primary.toolButtons
        val clicked = buttons[name] ?: throw IllegalArgumentException("Painting button name is bad!")
        // Tapping the tool that is already checked unchecks all of them and returns true; callers
        // then only adjust the panels and leave the current brush active.
        if (clicked.isChecked()) {
            uncheckAllButtons()
            return true
        }
        buttons.forEach {
            // Identity comparison leaves exactly the clicked button checked; for example, pressing
            // "pen_1" while "pen_5" is checked unchecks "pen_5" and returns false.
            it.value.setChecked(it.value === clicked)
        }
        return false
    }

    /** 保存当前画笔的设置并切换到新画笔 */
    private fun applyPenToSticker(brush: AbstractBrush) {
        // Before the swap, the outgoing brush's getFlowRate and getSpacing are written into its
        // PenConfig as alpha and size, so they are restored the next time a brush of that name is
        // chosen.
        val active = primary.paperView.mainSticker.brush
        val config = getOrCreatePenConfig(active.name)
        config.alpha = active.getFlowRate()
        config.size = active.getSpacing()
        primary.paperView.mainSticker.setBrush(brush, true)
    }

    /**
     * True when the brush history can undo or the text layer has text; a canvas whose every stroke
     * has been undone therefore counts as empty, even with redo available.
     */
    fun hasStickers(): Boolean = primary != null && primary.paperView != null &&
            ((primary.paperView.mainSticker != null && primary.paperView.mainSticker.history != null
                    && primary.paperView.mainSticker.history!!.canUndo)
                    || (primary.paperView.textSticker != null && primary.paperView.textSticker.hasText()))

    /**
     * Locking only toggles the text layer. Unlocking also pulls the selected text sticker's config
     * into the font adapter, unless the adapter already holds that same config.
     */
    private fun setTextLocked(locked: Boolean) {
        primary.paperView.textSticker.setLocked(locked)
        if (!locked) {
            primary.paperView.textSticker.currentSticker?.let {
                if (it !is TextSticker) return@let
                if (it.config.config == fontAdapter.getConfig()) return@let
                fontAdapter.restoreConfig(it.config)
            }
        }
    }

    // ─── 提交 / 保存 ──────────────────────────────────────────────────────────

    fun confirmExit(host: Host) {
        // There are four outcomes. A new canvas with content asks to save, and a new empty canvas
        // is marked saved and released. An existing canvas with content asks to discard, and an
        // existing empty one is released without touching isSaved.
        if (isNewCanvas) {
            if (hasStickers()) {
                showSaveConfirmDialog(host)
            } else {
                isSaved = true
                host.release()
            }
        } else {
            if (hasStickers()) {
                showDiscardDialog(host)
            } else {
                host.release()
            }
        }
    }

    private fun showSaveConfirmDialog(host: Host) {
        // The save button does not release the host itself; navigation happens in saveToFile after
        // a successful write.
        val ctx = secondary.context!!
        val dialog = AlertDialog.Builder(ctx)
            .setTitle(CategoryKeys.tip)
            .setMessage(CategoryKeys.saveDrawingMessage)
            .setPositiveButton(CategoryKeys.save) { di, _ ->
                di.dismiss()
                saveToFile(ctx)
            }
            .setNegativeButton(CategoryKeys.discard) { di, _ ->
                di.dismiss()
                isSaved = true
                host.release()
            }
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(dialog.context, Colors.dialogPositive)
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(dialog.context, Colors.dialogNegative)
        )
    }

    private fun showDiscardDialog(host: Host) {
        // Cancel only closes the dialog, which leaves the drawing open.
        val dialog = AlertDialog.Builder(host.get())
            .setTitle(CategoryKeys.tip)
            .setMessage(CategoryKeys.discardDrawingMessage)
            .setNegativeButton(CategoryKeys.cancel) { di, _ -> di.dismiss() }
            .setPositiveButton(CategoryKeys.discard) { di, _ ->
                di.dismiss()
                host.release()
            }
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(dialog.context, Colors.dialogPositive)
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(dialog.context, Colors.dialogNegative)
        )
    }

    private fun commitDrawing() {
        // A commit with nothing drawn or written is ignored.
        if (!hasStickers()) return

        if (isNewCanvas) {
            saveToFile(secondary.context!!)
        } else {
            // Without a TattooEditorFragment as the target fragment, the commit silently does
            // nothing.
            val target = (primary as DrawingFragment).targetFragment as? TattooEditorFragment ?: return
            val rect = Rect()
            // The Rect is filled by cropBitmap on the io thread and read in the subscriber on the
            // main thread, after observeOn has moved the result over.
            val disposable: Disposable = Observable
                .fromCallable { cropBitmap(rect) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    isSaved = true
                    // Navigation happens before the sticker is handed over, and the rect carries
                    // the trimmed area's bounds.
                    LifeFragmentCompat.getLifeFragment(secondary.context!!).goBack()
                    target.presenter.addSticker(bitmap, rect)
                }, { it.printStackTrace() })
            // Added to disposables so that the holder can dispose the subscription along with the
            // others.
            disposables.add(disposable)
        }
    }

    /** 裁剪贴纸区域 bitmap */
    private fun cropBitmap(rect: Rect): Bitmap {
        // The source is recycled right after trimming, so only the cropped bitmap is returned, and
        // its bounds come back through rect.
        val source = primary.paperView.bitmap
        val cropped = BitmapUtil.fastTrim(source, rect)
        BitmapUtil.recycle(source)
        return cropped
    }

    private fun saveToFile(
        context: Context
    ) {

        // This uses the same naming rule as setupPaperView, for the case where no path was ever
        // set.
        if (primary.path == null) {
            val dir = PathUtils.dir + "/CustomTattoo"
            primary.path = dir + "/" + System.currentTimeMillis() + ".tattoo"
        }
        // The flag is cleared first, so one new drawing is charged at most once. The charge
        // applies only when adsOn is false, and it happens before the write starts, so a failed
        // save is still charged.
        if (isNewDrawing) {
            isNewDrawing = false
            if (!App.app.storage.adsOn) {
                val storage = App.app.storage
                storage.remainingSaves = storage.remainingSaves - 1
            }
        }

        // The loading dialog stays up until either the success consumer or the error consumer
        // dismisses it.
        val dialog = LoadingDialog(context)
        dialog.show()
        disposables.add(
            primary.paperView.saveImageAsync(File(primary.path!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Consumer<Boolean> {
                        override fun accept(b: Boolean) {
                            Log.d("DrawingBoard", "commitAndSave")
                            // The save count is incremented and persisted before the rating check;
                            // the cast of context to Activity throws if context is not an
                            // Activity.
                            RateConfig.saveCount++
                            SharedPreferencesUtil.setSharePreferValue(context, "saveCount", RateConfig.saveCount)

                            RateConfig.checkRateDialog(
                                context as Activity,
                                (primary as DrawingFragment).getResumedAt(),
                                (primary as DrawingFragment).getElapsedTime()
                            )


                            // After a successful write, the drawing is marked saved, the ad
                            // readiness flags are raised, the screen navigates back, and the home
                            // view is shown if the top fragment is MainFragment.
                            isSaved = true
                            dialog.dismiss()
                            val storage = App.app.storage
                            storage.interstitialReady = true
                            storage.bannerReady = true

                            val helper = LifeFragmentCompat.getLifeFragment(context)
                            helper.goBack()
                            (helper.topFragment as? MainFragment)?.showHome(true)
                        }
                    },
                    object : Consumer<Throwable> {
                        // On failure the drawing stays open with isSaved unchanged, and a short
                        // toast is shown.
                        override fun accept(e: Throwable) {
                            dialog.dismiss()
                            Toast.makeText(context, CategoryKeys.saveFailed, Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        }
                    })
        )
    }

    // ─── 工具方法 ────────────────────────────────────────────────────────────

    private fun getOrCreatePenConfig(name: String): PenConfig {
        // Results are cached per brush name, so later calls return the same object and
        // applyPenToSticker's updates persist. A new entry starts at alpha 35 and size 30, and the
        // names below override that; for example, the first "InkjetPaintBrush" request yields size
        // 100 and alpha 90, while an unknown name keeps 35/30.
        if (penConfigs.containsKey(name)) return penConfigs[name]!!
        val config = PenConfig(35, 30)
        penConfigs[name] = config
        when (name) {
            "Pencil" -> {
                config.alpha = 25
                config.size = 10
            }

            "FountainBrush" -> {
                config.alpha = 70
                config.size = 16
            }

            "OilPaintBrush" -> {
                config.alpha = 40
                config.size = 10
            }

            "InkjetPaintBrush" -> {
                config.size = 100
                config.alpha = 90
            }

            "WaterColorPaintBrush" -> {
                config.size = 50
                config.alpha = 30
            }

            "EraserBrush" -> {
                config.alpha = 100
                config.size = 30
            }
        }
        return config
    }

    private fun showPenSettings(brush: AbstractBrush) {
        // Shows the panels that pen tools use and hides the font list, then loads the brush's
        // stored size and alpha into both the brush and the seek bars.
        primary.eraseButtonsContainer.visibility = View.VISIBLE
        primary.fontsRecycler.visibility = View.GONE
        primary.colorRecycler.visibility = View.VISIBLE
        primary.sizeDeepTool.visibility = View.VISIBLE
        brush.setColor(colorAdapter.getSelectedColor())
        setTextLocked(true)
        val config = getOrCreatePenConfig(brush.name)
        brush.setSize(config.size)
        brush.setAlpha(config.alpha)
        // Setting progress from code reaches onProgressChanged with fromUser false, which is
        // ignored there, so the brush is not set twice.
        primary.sizeSeekBar.progress = config.size
        primary.alphaSeekBar.progress = config.alpha

    }

    // ─── 生命周期 / 资源释放 ────────────────────────────────────────────────

    override fun onRedoStateChanged(isRedo: Boolean) {
        // The button is written only when its state actually changes.
        if (primary.redoButton.isEnabled != isRedo)
            primary.redoButton.isEnabled = isRedo

    }

    /**
     * Mirrors the redo handler: undo is enabled only while the history reports something to undo.
     */
    override fun onUndoStateChanged(isUndo: Boolean) {
        if (primary.undoButton.isEnabled != isUndo)
            primary.undoButton.isEnabled = isUndo

    }


    /**
     * The listener is detached first, and any throw while reaching the history is caught, so
     * super.clear always runs.
     */
    override fun clear() {
        try {
            primary.paperView.mainSticker.history?.listener = null
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        super.clear()
    }

    // ─── OnClickListener ────────────────────────────────────────────────────

    override fun onClick(v: View) {
        // Every click first unlocks the drawing layer. Only the text tool locks it again.
        primary.paperView.mainSticker.locked = false
        // Tool buttons follow one pattern: tapping the checked tool turns all tools off through
        // togglePaintButton, and tapping another tool installs a fresh brush through
        // applyPenToSticker.
        when (v.id) {
            Ids.commit -> {
                commitDrawing()
            }

            Ids.undo -> {
                // Undo and redo do nothing when the brush layer has no history.
                primary.paperView.mainSticker.history?.undo()
            }

            Ids.redo -> {
                primary.paperView.mainSticker.history?.redo()
            }


            // The bucket brush is built over the brush layer's current displayBitmap and the
            // selected color; the seek bars are not updated for it.
            Ids.bucket -> {
                if (togglePaintButton("bucket")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                    setTextLocked(true)
                } else {
                    primary.eraseButtonsContainer.visibility = View.GONE
                    setTextLocked(true)
                    applyPenToSticker(
                        BucketPaintBrush(
                            secondary.context!!,
                            primary.paperView.mainSticker.displayBitmap
                        ).also { it.setColor(colorAdapter.getSelectedColor()) }
                    )
                }
            }


            // The eraser hides the color list and loads its own PenConfig into the brush and the
            // seek bars before the swap.
            Ids.eraser -> {
                if (togglePaintButton("eraser")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                    setTextLocked(true)
                } else {
                    setTextLocked(true)
                    primary.eraseButtonsContainer.visibility = View.VISIBLE
                    primary.colorRecycler.visibility = View.GONE
                    primary.sizeDeepTool.visibility = View.VISIBLE
                    val eraserBrush = EraserBrush(secondary.context!!)
                    val config = getOrCreatePenConfig(eraserBrush.name)
                    eraserBrush.setSize(config.size)
                    eraserBrush.setAlpha(config.alpha)
                    primary.sizeSeekBar.progress = config.size
                    primary.alphaSeekBar.progress = config.alpha
                    applyPenToSticker(eraserBrush)
                }
            }


            // Turning text on locks the brush layer after the unlock at the top of onClick. If the
            // text layer is empty, it adds a placeholder sticker that gets the selected color and
            // the adapter's font config.
            Ids.text -> {
                if (togglePaintButton("text")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                    setTextLocked(true)
                } else {
                    primary.eraseButtonsContainer.visibility = View.VISIBLE
                    setTextLocked(false)
                    primary.colorRecycler.visibility = View.VISIBLE
                    primary.sizeDeepTool.visibility = View.GONE
                    primary.fontsRecycler.visibility = View.VISIBLE
                    primary.paperView.mainSticker.locked = true
                    val stickerView = primary.paperView.textSticker
                    if (stickerView.textCount() == 0) {
                        val sticker = TextSticker(stickerView.context)
                            .setText("Click to edit.").resizeText()
                        stickerView.addSticker(sticker)
                        fontAdapter.getConfig().setTextColor(colorAdapter.getSelectedColor())
                            .applyToPaper(sticker, primary.paperView)
                    }
                }
            }


            // Pen buttons 5, 1, 2, 3 and 4 map to the pencil, fountain, inkjet, watercolor and oil
            // brushes. Turning a pen off hides the panel but keeps that brush drawing.
            Ids.pen5 -> {
                // 铅笔
                if (togglePaintButton("pen_5")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                } else {
                    // showPenSettings reads the new brush's config before applyPenToSticker stores
                    // the old brush's values, which is safe because the two configs live under
                    // different names.
                    val newBrush = PencilBrush(secondary.context!!)
                    showPenSettings(newBrush)
                    applyPenToSticker(newBrush)

                }

            }


            Ids.pen1 -> {
                if (togglePaintButton("pen_1")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                } else {
                    val newBrush = FountainBrush(secondary.context!!)
                    showPenSettings(newBrush)
                    applyPenToSticker(newBrush)

                }

            }


            Ids.pen2 -> {
                if (togglePaintButton("pen_2")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                } else {
                    val newBrush = InkjetPaintBrush(secondary.context!!)
                    showPenSettings(newBrush)
                    applyPenToSticker(newBrush)

                }

            }


            Ids.pen3 -> {
                // 水彩笔
                if (togglePaintButton("pen_3")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                } else {
                    val newBrush = WaterColorPaintBrush(secondary.context!!)
                    showPenSettings(newBrush)
                    applyPenToSticker(newBrush)

                }
            }


            Ids.pen4 -> {
                // 油画笔
                if (togglePaintButton("pen_4")) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                } else {
                    val newBrush = OilPaintBrush(secondary.context!!)
                    showPenSettings(newBrush)
                    applyPenToSticker(newBrush)

                }
            }


        }
    }

    // ─── OnSeekBarChangeListener ────────────────────────────────────────────

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only drags by the user reach the brush, and progress values 0..100 go straight to
        // setSize or setAlpha.
        if (!fromUser) return
        if (seekBar == primary.sizeSeekBar) {
            primary.paperView.mainSticker.brush.setSize(progress)
        } else if (seekBar == primary.alphaSeekBar) {
            primary.paperView.mainSticker.brush.setAlpha(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit

    // ─── 贴纸回调 ────────────────────────────────────────────────────────────

    override fun onTouchDown(stickerView: StickerView, event: MotionEvent) = Unit
    override fun onTouchUp(stickerView: StickerView, event: MotionEvent) = Unit
    override fun onSticker(sticker: Sticker) = Unit
    override fun onPress(sticker: Sticker) = Unit

    /**
     * A double tap always adds a new placeholder text sticker. The adapter's config gets a fresh
     * createdNanos and takes the new sticker's config, then the adapter config, with the selected
     * color, is applied to the sticker on the paper.
     */
    override fun onDoubleTap(stickerView: StickerView, event: MotionEvent) {
        val tap =
            TextSticker(secondary.context!!).setText("Click to edit.").resizeText()
        fontAdapter.getConfig().createdNanos = System.nanoTime()
        fontAdapter.applyConfig(tap.config)
        stickerView.addSticker(tap)
        fontAdapter.getConfig().setTextColor(colorAdapter.getSelectedColor())
            .applyToPaper(tap, primary.paperView)
    }

    /**
     * When a text sticker is released, the font adapter is synced to that sticker's config unless
     * it already holds it.
     */
    override fun onReleased(sticker: Sticker) {
        if (sticker is TextSticker) {
            if ((sticker.config.config == fontAdapter.getConfig())) return
            fontAdapter.restoreConfig(sticker.config)
        }
    }

    override fun onStickerRemoved(sticker: Sticker) {
        // When the last text is removed, the text layer is locked and the text button unchecked,
        // and the panel is hidden only if that button was checked; otherwise the text layer
        // removes its current sticker.
        if (primary.paperView.textSticker.textCount() == 0) {
            setTextLocked(true)
            val toolButton = primary.toolButtons["text"]
            if (toolButton != null) {
                if (toolButton.isChecked()) {
                    primary.eraseButtonsContainer.visibility = View.GONE
                }
                toolButton.setChecked(false)
            }

        } else {
            primary.paperView.textSticker.removeCurrent()
        }
    }

    override fun onStickerMoved(sticker: Sticker) = Unit
    override fun onTap(sticker: Sticker) = Unit
    override fun onStickerRotated(sticker: Sticker) = Unit

    /**
     * The first change reported for a sticker only records it, and a second change on the same
     * sticker opens the input dialog. For example, touching A records A, touching A again edits A,
     * and touching B records B.
     */
    override fun onStickerChanged(sticker: Sticker) {
        if (sticker !is TextSticker) return
        if (currentSticker != sticker) {
            currentSticker = sticker
            return
        }
        currentSticker = sticker
        // With no context the dialog is skipped; the preview text takes the sticker's font config.
        val helper = TattooInputDialog(secondary.context ?: return).setInputText(sticker.text)
        sticker.config.config.applyToTextView(helper.previewText, -15718886)
        // Confirming replaces the text, resizes the sticker to fit, redraws and closes the dialog.
        helper.setCallback { textContent ->
            sticker.setText(textContent).resizeText()
            primary.paperView.postInvalidateOnAnimation()
            helper.hide()
            helper.dismiss()
        }
        // The callback is cleared on dismiss so that the dialog no longer holds the sticker.
        helper.setOnDismissListener {
            helper.setCallback(null)
        }
        helper.show()
    }

    // ─── Getters / Setters ──────────────────────────────────────────────────

    fun getMatrix(): Matrix = matrix

    fun getImagePath(): String? = imagePath

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * loadBackgroundImage reads this path only from setupPaperView, so it must be set before the
     * canvas finishes its first layout to take effect.
     */
    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }
}
