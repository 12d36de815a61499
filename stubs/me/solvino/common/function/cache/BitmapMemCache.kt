// Stand-in for me.solvino's BitmapMemCache (the maker's own common library, not served anywhere):
// a least-recently-used bitmap cache bounded by the bitmaps' byte size, handing on to LruCache.
package me.solvino.common.function.cache

import android.graphics.Bitmap
import android.util.LruCache

class BitmapMemCache(maxBytes: Int) : LruCache<String, Bitmap>(maxBytes) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount

    fun clear() = evictAll()
}
