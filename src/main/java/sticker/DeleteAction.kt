package sticker

import android.view.MotionEvent

/** Removes the current sticker when its icon is released. */
class DeleteAction : StickerView.Listener {
    override fun onTouchUp(stickerView: StickerView, event: MotionEvent) = stickerView.removeCurrent()
}
