/*
 * Loads a local-path bitmap into an ImageView; the view is tagged at construction so checkTag
 * passes, and the loaded bitmap is posted for binding.
 */
package com.ixtafen.img_loader.runnable

import android.widget.ImageView
import com.ixtafen.img_loader.ImageLoader
import com.ixtafen.img_loader.thread.Priority

class LocalImgRunnable(override val path: String, imgView: ImageView) : BaseLoadImgRunnable (imgView)  {

    override val name: String
        get() = "LocalImgRunnable${BaseLoadImgRunnable.Number.getAndIncrement()}"

    override val priority: Priority
        get() = Priority.RUN_NOW

    init {
        // Set directly rather than through bindTag, so onRemoveCache does not clear the current
        // image.
        imgView.setTag(ImageLoader.TAG_KEY_URI, path)
    }

    override fun onStartLoad() {
        loadBitmap(path)
    }

    override fun isNetImg() = false
}
