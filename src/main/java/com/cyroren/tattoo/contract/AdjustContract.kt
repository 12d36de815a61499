/*
 * Declares the views of a photo adjustment screen. It exposes the preview and sticker views, a
 * seek bar, the tool buttons for transparency, effect, definition, adding a tattoo and drawing,
 * and three effect mode buttons. It also exposes a lock toggle, the add-tattoo app bar, the tattoo
 * file paths and the back, change-photo and commit views.
 */
package com.cyroren.tattoo.contract

import android.view.ViewGroup
import android.widget.SeekBar
import com.cyroren.tattoo.ui.view.CheckedButtonView
import com.cyroren.tattoo.ui.view.CheckedView
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView
import com.google.android.material.appbar.AppBarLayout

interface AdjustContract {

    interface View {

        val addTattooFrameLayout: ViewGroup

        val previewView: XfStickerView

        val changePhotoView: android.view.View
        val commitView: android.view.View

        val sticker: XfStickerView
        val seekBar: SeekBar

        val adjustTransparencyView: CheckedButtonView
        val effectView: CheckedButtonView
        val adjustDefinitionView: CheckedButtonView
        val addTattooView: CheckedButtonView
        val drawView: CheckedButtonView

        /**
         * One button for each effect mode. They sit alongside effectView, which is in the tool
         * row.
         */
        val effectNormalView: CheckedButtonView
        val effectOverlayView: CheckedButtonView
        val effectMultiplyView: CheckedButtonView

        val lockedView: CheckedView

        val addTattooAppBarLayout: AppBarLayout

        /**
         * Read-only list, so the controller can read the paths but not change the list through
         * this property.
         */
        val tattooFilePath: List<String>

        val goBackView: android.view.View

        val effectLayout: ViewGroup

        val toolsLayout: ViewGroup

    }

}
