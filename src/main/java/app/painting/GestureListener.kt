package app.painting

/**
 * What the paper tells a touch layer: a finger went down, moved, and was lifted
 * (onSingleTapConfirmed ends the stroke, whether or not the finger moved).
 */
interface GestureListener {
    fun onDown(event: StickerTouch): Boolean
    fun onScroll(e0: StickerTouch, e1: StickerTouch, distanceX: Float, distanceY: Float): Boolean
    fun onSingleTapConfirmed(event: StickerTouch): Boolean
}
