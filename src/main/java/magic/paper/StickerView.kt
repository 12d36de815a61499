package magic.paper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that touch layers (app.painting.TouchLayer) draw into: it draws them itself, under its
 * child views, and redraws when they ask.
 */
abstract class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        setWillNotDraw(false)
    }
}
