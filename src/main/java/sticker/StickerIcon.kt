package sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** A button on a corner of the current sticker (gravity, see StickerView); action gets its touches. */
class StickerIcon(private val drawable: Drawable?, val gravity: Int) {
    var action: StickerView.Listener? = null

    fun draw(canvas: Canvas, x: Float, y: Float, radius: Float) {
        drawable?.setBounds((x - radius).toInt(), (y - radius).toInt(), (x + radius).toInt(), (y + radius).toInt())
        drawable?.draw(canvas)
    }
}
