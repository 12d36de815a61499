/*
 * Declares what a drawing-board screen must expose to its controller. This covers the back and
 * commit buttons, the size and alpha seek bars, the undo and redo buttons with separately settable
 * checked states, and a map of painting switches looked up by string key. It also covers the
 * PaperView canvas, the colour and font lists, a nullable mutable path, and the layouts that hold
 * the tools.
 */
package com.cyroren.tattoo.contract

import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.ui.view.CheckedView
import magic.paper.PaperView

interface DrawingBoardContract {

    interface View {
        fun goBackView(): android.view.View

        val commitBtn: android.view.View

        val rootView: ViewGroup

        val sizeSeekBar: SeekBar
        val alphaSeekBar: SeekBar

        val undoBtn: CheckedView

        val redoBtn: CheckedView

        /**
         * Mutable separately from undoBtn, so the controller can set the checked state without
         * reaching into the button.
         */
        var undoIsChecked: Boolean

        var redoIsChecked: Boolean

        val switchPaintingButton: Map<String, CheckedView>

        val paperView: PaperView

        val colorBarRecyclerView: RecyclerView

        val fontsRecyclerView: RecyclerView

        var path: String?

        val floatToolsLayout: ViewGroup

        val seekBarLayout: ViewGroup
    }
}
