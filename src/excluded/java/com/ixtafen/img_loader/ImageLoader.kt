/*
 * Schedules image-loading tasks against a shared in-memory bitmap cache and a main-thread handler.
 * bindBitmap tags the task's view, binds a cached bitmap at once when allowed, and otherwise hands
 * the task to a network or local pool and records it in taskMap by path. Tasks read, cache and
 * post their results through loadBitmap, handler and the cache helpers. Every cache key is the
 * hash from hashKeyFromUrl, never the raw path.
 */
package com.ixtafen.img_loader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.ixtafen.glibrary.common.R
import com.ixtafen.img_loader.runnable.BaseLoadImgRunnable
import com.ixtafen.img_loader.thread.ThreadPoolHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

object ImageLoader {
    @JvmStatic
    val handler = Handler(Looper.getMainLooper())
    @JvmStatic
    val TAG_KEY_URI = R.id.imageloader_uri
    @JvmStatic
    val taskMap = ConcurrentHashMap<String, BaseLoadImgRunnable>()


    @JvmStatic
    fun bindBitmap(task: BaseLoadImgRunnable, checkMemory : Boolean = true) {
        // This must come before the cache check, because task.bindBitmap only binds when the
        // view's tag equals the task path. It also clears the old image when the view switches
        // paths.
        task.bindTag()
        val find = if (checkMemory) checkMemCache(task) else false
        if (!find) {
            val oldTask = taskMap[task.path]
            if (oldTask != null) {
                // If the same view already has a pending task for this path, nothing new is
                // scheduled. If another view does, that task is flagged cancelled, so its run
                // skips loading, and this task replaces it.
                if (oldTask.bindView == task.bindView) {
                    return
                } else {
                    oldTask.cancel = true
                }
            }
            if (task.isNetImg()) {
                ThreadPoolHelper.executeNetTask(task, task.name, task.priority)
            } else {
                ThreadPoolHelper.executeTask(task, task.name, task.priority)
            }
            // The map is keyed by the raw path, and run removes the entry only while it still maps
            // to that task.
            taskMap[task.path] = task
        }
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun checkMemCache(task: BaseLoadImgRunnable): Boolean {
        val bitmap = getCacheBitmap(task.path)
        if (bitmap != null) {
            // The tag was set by bindTag just before, so the bitmap binds on the calling thread.
            task.bindBitmap(bitmap)
            return true
        }
        return false
    }

    /**
     * Only the first bitmap for a key is kept here, while putCache overwrites.
     */
    private fun addBitmapToMemoryCache(key: String, bitmap: Bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            BitmapLruCache.set(key, bitmap)
        }
    }


    @JvmStatic
    fun getCacheBitmap(path: String?): Bitmap? = path?.let { getBitmapFromMemCache(hashKeyFromUrl(it)) }

    private fun getBitmapFromMemCache(cacheKey: String): Bitmap?  = BitmapLruCache.getBitmap(cacheKey)


    @JvmStatic
    fun putCache(path: String, bitmap: Bitmap) = BitmapLruCache.set(hashKeyFromUrl(path), bitmap)

    @JvmStatic
    fun removeCache(path: String) {
        // Hashing the path the same way as putCache and getCacheBitmap keeps all three on one key.
        val key = hashKeyFromUrl(path)
        BitmapLruCache.remove(key)
    }


    /**
     * Every cache access goes through this hash, so raw paths never reach BitmapLruCache. MD5
     * gives 32 lowercase hex characters. If MD5 is unavailable, the decimal String.hashCode is
     * used instead.
     */
    private fun hashKeyFromUrl(url: String): String {
        val cacheKey: String
        try {
            val mDigest = MessageDigest.getInstance("MD5")
            mDigest.update(url.toByteArray())
            cacheKey = byte2HexString(mDigest.digest())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            cacheKey = url.hashCode().toString()
        }
        return cacheKey
    }

    private fun byte2HexString(bytes: ByteArray): String {
        val builder = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps negative bytes to 0..255, e.g. -1 gives "ff" and 10 gives
            // "a", padded to "0a".
            val temp = Integer.toHexString(0xFF and b.toInt())
            if (temp.length == 1) {
                builder.append("0")
            }
            builder.append(temp)
        }
        return builder.toString()
    }


    @JvmStatic
    fun loadBitmap(url: String): Bitmap? {
        // Null for a missing or undecodable file, and then nothing is cached.
        val bitmap = BitmapFactory.decodeFile(url)
        if (bitmap != null)
            addBitmapToMemoryCache(hashKeyFromUrl(url), bitmap)
        return bitmap
    }
}
