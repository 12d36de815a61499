package com.ixtafen.img_loader.runnable

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.ixtafen.img_loader.ImageLoader
import com.ixtafen.img_loader.thread.Priority
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseLoadImgRunnable(val bindView: View) : Runnable {
    var cancel = false

    abstract val path: String

    /**
     * if trying to load image from the network, please return true
     * else even if you using url to load image, return false
     */
    open fun isNetImg() = false

    /**
     * Each read takes a new number from the shared counter.
     */
    open val name: String
        get() = "ImgRunnable${Number.getAndIncrement()}"

    open val priority: Priority
        get() = Priority.RUN_NOW

    /**
     * Loading is skipped if the task was cancelled or the view now shows another path. The map
     * entry is removed either way if it still holds this task, so the path can be scheduled again.
     */
    override fun run() {
        if (!cancel && checkTag()) {
            onStartLoad()
        }
        ImageLoader.taskMap.remove(path, this)
    }

    abstract fun onStartLoad()

    fun bindDrawable(drawableId: Int) {
        if (checkTag()) {
            onBindDrawable(drawableId)
        }
    }

    fun bindBitmap(bitmap: Bitmap) {
        if (checkTag()) {
            onBindBitmap(bitmap)
        }
    }

    /**
     * The old image is cleared only when the view switches to a different path.
     */
    fun bindTag() {
        val path = path
        if (bindView.getTag(ImageLoader.TAG_KEY_URI) != path) {
            onRemoveCache()
            bindView.setTag(ImageLoader.TAG_KEY_URI, path)
        }
    }

    open fun checkTag(): Boolean {
        return bindView.getTag(ImageLoader.TAG_KEY_URI) == path
    }

    protected fun postDrawable(drawableId: Int) {
        ImageLoader.handler.post { onBindDrawable(drawableId) }
    }

    protected fun postBitmap(bitmap: Bitmap) {
        // Unlike postDrawable, the tag is rechecked on the main thread when the post runs.
        ImageLoader.handler.post { bindBitmap(bitmap) }
    }

    /**
     * Returns true only when decoding succeeded. The bitmap is then cached and posted.
     */
    protected fun loadBitmap(path: String = this.path ): Boolean {
        val bitmap = ImageLoader.loadBitmap(path)  //get from file system
        bitmap ?.let {
            postBitmap(it)
            return true
        } ?: return false
    }

    open fun onRemoveCache() {
        if (bindView is ImageView) {
            bindView.setImageDrawable(null)
        }
    }

    open fun onBindDrawable(drawableId: Int) {
        if (bindView is ImageView)
            bindView.setImageResource(drawableId)
    }

    open fun onBindBitmap(bitmap: Bitmap) {
        if (bindView is ImageView)
            bindView.setImageBitmap(bitmap)
    }

    companion object {
        val Number = AtomicInteger(1)
    }

}
