package sticker

import android.view.MotionEvent

/** Mirrors the current sticker when its icon is released. */
class FlipAction : StickerView.Listener {
    override fun onTouchUp(stickerView: StickerView, event: MotionEvent) = stickerView.flipCurrent()
}
