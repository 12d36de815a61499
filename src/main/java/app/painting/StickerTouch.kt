package app.painting

/** A touch point in a layer's own coordinates (the view point mapped through the layer's inverse matrix). */
class StickerTouch(private val x: Float, private val y: Float) {
    fun x() = x
    fun y() = y
}
