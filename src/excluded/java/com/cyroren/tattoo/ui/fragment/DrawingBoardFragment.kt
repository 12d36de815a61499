/*
 * Hosts a drawing board whose logic lives in a DrawingBoardProcessor. The fragment copies its
 * creation arguments onto the processor and then hands itself over as the contract view. The
 * processor then reaches the toolbar, seek bars, recyclers and paper view through the getters
 * here. Those getters read the inflated binding, so they work only once onCreateView has run. Back
 * presses either leave at once when the processor allows a fast exit, or are passed to the
 * processor to decide.
 */
package com.cyroren.tattoo.ui.fragment

import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.ad.utils.AdFunc
import com.cyroren.tattoo.contract.DrawingBoardContract
import com.cyroren.tattoo.core.OnBackPressed
import com.cyroren.tattoo.databinding.FragmentDrawingBinding
import com.cyroren.tattoo.databinding.ItemDrawingFloatToolsBinding
import com.cyroren.tattoo.processor.DrawingBoardProcessor
import com.cyroren.tattoo.ui.view.CheckedView

import magic.paper.PaperView

import me.solvino.common.base.BaseLifeFragmentCompat
import me.solvino.common.function.DensityUtils

class DrawingBoardFragment : BaseLifeFragmentCompat(), DrawingBoardContract.View, OnBackPressed {

    companion object {
        const val TAG = "DrawingBoardFragment"

        private const val ARG_PATH = "_c_path_"
        private const val ARG_SHOW_AD = "_s_ad_"
        private const val ARG_BG_PATH = "c_b_pa"
        private const val ARG_HEIGHT = "c_heg"
        private const val ARG_MATRIX = "c_matrix"

        /**
         * The matrix is stored as its nine values from getValues, because a Matrix cannot go into
         * a Bundle directly. A null matrix stores a null array, so onCreate leaves the processor's
         * bgMatrix unchanged.
         */
        fun newInstance(
                path: String?,
                showAd: Boolean = true,
                bgPath: String? = null,
                matrix: Matrix? = null,
                height: Int = 0
        ): DrawingBoardFragment {
            val f = DrawingBoardFragment()
            f.arguments = Bundle().apply {
                putString(ARG_PATH, path)
                putBoolean(ARG_SHOW_AD, showAd)
                putString(ARG_BG_PATH, bgPath)
                putInt(ARG_HEIGHT, height)
                if (matrix != null) {
                    val matrixValues = FloatArray(9)
                    matrix.getValues(matrixValues)
                    putFloatArray(ARG_MATRIX, matrixValues)
                } else {
                    putFloatArray(ARG_MATRIX, null)
                }
            }
            return f
        }

    }

    private lateinit var binding: FragmentDrawingBinding

    /**
     * Created with the fragment so that onCreate can configure it before calling its own onCreate.
     */
    val processor = DrawingBoardProcessor()


    private var path: String? = null

    override fun setPath(path: String?) {
        this.path = path
    }

    override fun getPath(): String? {
        return path
    }

    private val switchMap = ArrayMap<String, CheckedView>()

    override fun getSwitchPaintingButton(): Map<String, CheckedView> {
        val toolbar = binding.bottomToolbar
        // The map is filled on first call and again after the view is recreated, and the same
        // instance is returned throughout;
        // binding must already be inflated, so calling this before onCreateView throws.
        if (switchMap.size < 1 || switchMap["bucket"] !== toolbar.switchBucket) {
            synchronized(switchMap) {
                switchMap["bucket"] = toolbar.switchBucket
                switchMap["eraser"] = toolbar.switchEraser
                switchMap["text"] = toolbar.switchText
                // Five keys, pen_1 to pen_5, point at four pen switches and the pencil switch, in
                // that order.
                switchMap["pen_1"] = toolbar.switchPen
                switchMap["pen_2"] = toolbar.switchPen1
                switchMap["pen_3"] = toolbar.switchPen2
                switchMap["pen_4"] = toolbar.switchPen3
                switchMap["pen_5"] = toolbar.switchPencil
            }
        }
        return switchMap
    }

    override fun getAlphaSeekBar(): SeekBar = binding.floatTool.alphaSeekBar

    override fun getSizeSeekBar(): SeekBar = binding.floatTool.sizeSeekBar

    override fun getUndoBtn(): CheckedView = binding.toolbar.undoBtn

    override fun getUndoIsChecked(): Boolean = getUndoBtn().isChecked

    override fun setUndoIsChecked(bool: Boolean) {
        getUndoBtn().isChecked = bool
    }

    override fun getRedoBtn(): CheckedView = binding.toolbar.redoBtn

    override fun getRedoIsChecked(): Boolean = getRedoBtn().isChecked

    override fun setRedoIsChecked(bool: Boolean) {
        getRedoBtn().isChecked = bool
    }

    override fun getCommitBtn(): View = binding.toolbar.commitBtn

    override fun goBackView(): View = binding.toolbar.goBack

    override fun getFontsRecyclerView(): RecyclerView = binding.floatTool.fontsRecycler

    override fun getColorBarRecyclerView(): RecyclerView = binding.floatTool.colorRecycler


    override fun getRootView(): ViewGroup = binding.root

    override fun getPaperView(): PaperView = binding.paperView

    /**
     * When fastExit is set, the default back handling runs without consulting the processor;
     * otherwise processor.exit receives the parameter and decides whether to call through.
     */
    override fun goBack(param: OnBackPressed.OnBackParameter) {
        if (processor.fastExit) {
            param.superOnBackPressed()
        } else {
            processor.exit(param)
        }
    }

    private var showAD = true

    /**
     * Arguments are copied onto the processor before processor.onCreate, so it already sees the
     * background, height and mode. Fragment arguments survive recreation, so the interstitial is
     * requested on every onCreate while showAD is true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            setPath(it.getString(ARG_PATH))
            showAD = it.getBoolean(ARG_SHOW_AD)
            processor.bgPath = it.getString(ARG_BG_PATH, null)
            processor.bgHeight = it.getInt(ARG_HEIGHT, 0)
            val matrixArray = it.getFloatArray(ARG_MATRIX)
            // Square mode is on exactly when no background path was passed; for example,
            // newInstance(path) with defaults gives bgPath null, so squareMode is true.
            processor.squareMode = processor.bgPath == null
            if (matrixArray != null)
                processor.bgMatrix.setValues(matrixArray)
        }
        processor.onCreate(this, this)
        if (showAD) AdFunc.showInterstitial(requireContext())
    }

    /**
     * The binding is assigned first because setSquareMode and processor.onCreateView depend on the
     * inflated views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDrawingBinding.inflate(inflater, container, false)
        binding.paperView.setSquareMode(processor.squareMode)
        processor.onCreateView()
        if (DensityUtils.isPad()) {
            val params = binding.bottomToolbar.root.layoutParams
            // On a pad the bottom toolbar is narrowed to 64% of the screen width; for example, a
            // 1600 px screen gives int(1024.0) = 1024 px.
            params.width = (DensityUtils.getScreenWidth() * 0.64f).toInt()
            binding.bottomToolbar.root.layoutParams = params
        }
        return binding.root
    }

    /**
     * A saved bundle overrides the path and ad flag that onCreate read from the arguments, keeping
     * any path set later through setPath.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            setPath(it.getString(ARG_PATH, null))
            showAD = it.getBoolean(ARG_SHOW_AD)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_PATH, getPath())
        outState.putBoolean(ARG_SHOW_AD, showAD)
    }

    /**
     * The processor is released before the base class tears the fragment down.
     */
    override fun onDestroy() {
        processor.onDestroy()
        super.onDestroy()
    }

    /**
     * [binding.floatTool]
     */
    private val floatTools: ItemDrawingFloatToolsBinding
        get() = binding.floatTool

    override fun getFloatToolsLayout(): ViewGroup = floatTools.root

    /**
     * [binding.floatTool.sizeDeepTool]
     */
    override fun getSeekBarLayout(): ViewGroup = floatTools.sizeDeepTool


    /**
     * Holds only the most recent resumed span, not a running total; for example, resumed at 10000
     * ms and paused at 13500 ms gives 3500, which the next pause overwrites.
     */
    var timeCost = 0L
    var resumeTime = 0L
    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        timeCost = System.currentTimeMillis() - resumeTime
    }
}
