/*
 * Wraps a Bitmap and reports its memory size in kilobytes, rounded down by integer division.
 */
package com.ixtafen.img_loader

import android.graphics.Bitmap

open class CacheBitmap(val bitmap: Bitmap) {
    companion object {
        fun sizeOfBitmap(bitmap: Bitmap): Int {
            return if (bitmap.isRecycled) //if bitmap is recycled
            {
                // For example, 100 rows of 400 bytes gives 40000 / 1024 = 39 KB.
                bitmap.rowBytes * bitmap.height / 1024 // 1KB = 1024 Byte
            } else bitmap.allocationByteCount / 1024
        }
    }

    open fun size() = sizeOfBitmap(bitmap)

}
