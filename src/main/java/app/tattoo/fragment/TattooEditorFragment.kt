package app.tattoo.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.ads.ActivityHost
import com.cyroren.tattoo.core.BaseLifeFragment
import app.binding.EditorPanelBinding
import app.ui.pages.AdjustFragment
import com.cyroren.tattoo.contract.AdjustContract
import com.cyroren.tattoo.ui.view.CheckedButtonView
import com.cyroren.tattoo.ui.view.CheckedView
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The photo editor: a photo with tattoo stickers over it and the tools around it. The presenter
 * [AdjustFragment] does the work; back asks it to save or discard first.
 */
class TattooEditorFragment : BaseLifeFragment(), AdjustContract.View, ActivityHost {
    val presenter = AdjustFragment()
    private var mBinding: EditorPanelBinding? = null
    private val binding: EditorPanelBinding
        get() = mBinding!!

    /** When the editor was last resumed, and how long it stayed in front until the last pause. */
    var startTime = 0L
    var elapsedTime = 0L

    override val addTattooFrameLayout: ViewGroup get() = binding.addTattooLayout
    override val previewView: XfStickerView get() = binding.stickerView
    override val changePhotoView: View get() = binding.changePhoto
    override val commitView: View get() = binding.leadingImage
    override val sticker: XfStickerView get() = binding.stickerView
    override val seekBar: SeekBar get() = binding.seekBar
    override val adjustTransparencyView: CheckedButtonView get() = binding.adjustTransparency
    override val effectView: CheckedButtonView get() = binding.adjustEffect
    override val adjustDefinitionView: CheckedButtonView get() = binding.adjustDefinition
    override val addTattooView: CheckedButtonView get() = binding.addTattoo
    override val drawView: CheckedButtonView get() = binding.adjustDraw
    override val effectNormalView: CheckedButtonView get() = binding.effectNormal
    override val effectOverlayView: CheckedButtonView get() = binding.effectOverlay
    override val effectMultiplyView: CheckedButtonView get() = binding.effectMultiply
    override val lockedView: CheckedView get() = binding.lockBtn
    override val addTattooAppBarLayout: AppBarLayout get() = binding.appBar
    override val tattooFilePath: List<String>
        get() = listOfNotNull(arguments?.getString(ARG_TATTOO))
    override val goBackView: View get() = binding.trailingImage
    override val effectLayout: ViewGroup get() = binding.effectLayout
    override val toolsLayout: ViewGroup get() = binding.toolsLayout

    /** Keeps a newly picked photo, so a recreated editor opens it. */
    fun setTattooPath(path: String) {
        arguments?.putString(ARG_PATH, path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.setPhotoPath(arguments?.getString(ARG_PATH) ?: "")
        presenter.setPair(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding?.let {
            // Back from the drawing board: the same view comes back with its stickers.
            (it.root.parent as? ViewGroup)?.removeView(it.root)
            presenter.refreshTattooList()
            return it.root
        }
        mBinding = EditorPanelBinding.inflate(inflater, container, false)
        presenter.bindListeners()
        // The tattoo that the editor was opened with becomes the first sticker.
        tattooFilePath.firstOrNull()?.let { path ->
            presenter.disposables.add(Observable.fromCallable<Bitmap> { presenter.decodeBitmap(path) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.addStickerToView(BitmapSticker(path, it)) },
                    Throwable::printStackTrace))
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        elapsedTime = System.currentTimeMillis() - startTime
    }

    override fun onDestroy() {
        presenter.clearDisposables()
        super.onDestroy()
    }

    override fun setHost(host: ActivityHost.Host) {
        presenter.showSaveDialog { host.release() }
    }

    companion object {
        private const val ARG_PATH = "_af_path_"
        private const val ARG_TATTOO = "_af_tattoo_"

        /** The editor for the photo at path, with the tattoo at tattooPath placed on it if given. */
        @JvmStatic
        fun newInstance(path: String, tattooPath: String?): TattooEditorFragment =
            TattooEditorFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PATH, path)
                    putString(ARG_TATTOO, tattooPath)
                }
            }
    }
}
