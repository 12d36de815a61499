/*
 * Hosts a drawing board screen and hands its state to a DrawingBoardProcessor. onCreate copies the
 * launch arguments (state path, ad flag, image path, canvas mode and nine matrix values) into the
 * processor and pairs the processor with this fragment. onCreateView inflates the binding and
 * calls processor.initialize(). The DrawingView getters all read the lateinit binding, so calling
 * one before onCreateView throws UninitializedPropertyAccessException. The fragment also times its
 * last resumed stretch, and keeps the path and ad flag in instance state across recreation.
 */
package app.tattoo.fragment

import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.ads.ActivityHost
import app.binding.PaperPanelBinding
import com.cyroren.tattoo.processor.DrawingBoardProcessor
import com.cyroren.tattoo.ui.view.CheckedView
import com.cyroren.tattoo.ad.utils.AdFunc
import contract.DrawingView
import magic.paper.PaperView
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.core.BaseLifeFragment as BaseFragment

class DrawingFragment : BaseFragment(), DrawingView, ActivityHost {

    private val processor = DrawingBoardProcessor()
    private lateinit var binding: PaperPanelBinding
    private val toolViews: ArrayMap<String, CheckedView> = ArrayMap()

    /**
     * Set in onResume; elapsedTime is measured from it on the next onPause.
     */
    private var resumedAt: Long = 0
    /**
     * Holds only the last resumed stretch, not a total: resumed at 1000 ms and paused at 4500 ms
     * gives 3500, and each later pause overwrites it.
     */
    private var elapsedTime: Long = 0

    private var adEnabled: Boolean = true

    /**
     * When the processor reports the drawing as saved, the host is released at once; otherwise the
     * host goes to processor.confirmExit and nothing here releases it.
     */
    override fun setHost(host: ActivityHost.Host) {
        if (processor.isSaved) {
            host.release()
            return
        }
        processor.confirmExit(host)
    }

    fun getResumedAt() = resumedAt

    fun getElapsedTime() = elapsedTime

    override fun getGoBackButton(): View = binding.includedFooter.goBack

    override fun getEraseButtonsContainer(): ViewGroup = binding.includedInfo.root

    override fun getCommitButton(): View = binding.includedFooter.commit

    override fun getRedoButton(): CheckedView = binding.includedFooter.redo

    override fun getUndoButton(): CheckedView = binding.includedFooter.undo

    override fun getAlphaSeekBar(): SeekBar = binding.includedInfo.alphaSeekBar

    override fun getColorRecycler(): RecyclerView = binding.includedInfo.colorRecycler

    override fun getFontsRecycler(): RecyclerView = binding.includedInfo.fontsRecycler

    /**
     * Returns the live map, keyed by the eight string names below. Entries are added only while
     * the map is empty, and onCreateView clears it. The first call after each view creation
     * therefore loads the current binding's buttons, and later calls reuse them.
     */
    override fun getToolButtons(): Map<String, CheckedView> {
        val panel = binding.includedPanel
        val btnMap = toolViews
        // Filled once on first request
        if (btnMap.size < 1) {
            synchronized(btnMap) {
                btnMap["bucket"] = panel.bucket
                btnMap["eraser"] = panel.eraser
                btnMap["text"] = panel.text
                btnMap["pen_1"] = panel.pen1
                btnMap["pen_2"] = panel.pen2
                btnMap["pen_3"] = panel.pen3
                btnMap["pen_4"] = panel.pen4
                btnMap["pen_5"] = panel.pen5
            }
        }
        return btnMap
    }

    override fun getSizeDeepTool(): ViewGroup = binding.includedInfo.panel

    override fun getSizeSeekBar(): SeekBar = binding.includedInfo.seekBar

    private var path: String? = null

    override fun getPath(): String? = path

    override fun setPath(path: String?) {
        this.path = path
    }

    override fun getPaperView(): PaperView = binding.paperView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing here runs: path stays null, adEnabled stays true and the
        // processor keeps its defaults.
        arguments?.run {
            setPath(getString(KEY_STATE))
            adEnabled = getBoolean(KEY_AD)
            processor.setImagePath(getString(KEY_IMG_PATH))
            processor.setMode(getInt(KEY_CANVAS_MODE))
            val values = getFloatArray(KEY_CANVAS_MATRIX)
            // With no image path the board counts as new; onCreateView passes this flag to
            // setSquareMode.
            processor.isNewCanvas = null == processor.getImagePath()
            // The array is null when newInstance got no matrix, and then the processor's matrix is
            // left as it was.
            if (null != values) {
                processor.getMatrix().setValues(values)
            }
        }
        processor.setPair(this, this)
        if (adEnabled) {
            AdFunc.showInterstitial(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PaperPanelBinding.inflate(inflater, container, false)
        // Drops buttons from any earlier view hierarchy, so getToolButtons refills the map from
        // this new binding.
        toolViews.clear()
        binding.paperView.setSquareMode(processor.isNewCanvas)
        processor.initialize()
        val tabLayout = DensityUtil.isTablet()
        if (tabLayout) {
            // On tablets the bottom toolbar spans 64% of the screen width
            val panel = binding.includedPanel
            val rootView = panel.root
            val lp = rootView.layoutParams
            // Example: on a 1600 px wide screen the toolbar becomes 1024 px wide.
            lp.width = (DensityUtil.screenWidth() * 0.64f).toInt()
            rootView.layoutParams = lp
        }
        return binding.root
    }

    override fun onDestroy() {
        processor.clearDisposables()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        elapsedTime = System.currentTimeMillis() - resumedAt
    }

    override fun onResume() {
        super.onResume()
        resumedAt = System.currentTimeMillis()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path and ad flag are read back in onViewStateRestored. That runs after onCreate has
        // read the arguments, so the saved values win after recreation.
        outState.putString(KEY_STATE, getPath())
        outState.putBoolean(KEY_AD, adEnabled)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.also {
            setPath(it.getString(KEY_STATE, null))
            // Falls back to false when the key is missing, unlike the default of true used when
            // there are no arguments at all.
            adEnabled = it.getBoolean(KEY_AD)
        }
    }

    companion object {

        const val KEY_IMG_PATH = "c_b_pa"
        const val KEY_CANVAS_MATRIX = "c_matrix"
        const val KEY_CANVAS_MODE = "c_heg"

        const val KEY_STATE = "_c_path_"
        const val KEY_AD = "_s_ad_"

        fun newInstance(
            path: String?,
            ad: Boolean = true,
            imgPath: String? = null,
            matrix: Matrix? = null,
            mode: Int = 0,
        ) = DrawingFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_STATE, path)
                putBoolean(KEY_AD, ad)
                putString(KEY_IMG_PATH, imgPath)
                putInt(KEY_CANVAS_MODE, mode)
                if (null != matrix) {
                    // Matrix.getValues fills the nine 3×3 entries in row-major order, and onCreate
                    // passes them back to setValues.
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    putFloatArray(KEY_CANVAS_MATRIX, values)
                } else {
                    putFloatArray(KEY_CANVAS_MATRIX, null)
                }
            }
        }
    }
}
