/*
 * Extracts color channels from packed ARGB ints, multiplies two colors, and converts dp to pixels.
 */
package app.util

import android.content.Context
import android.view.View

object ColorUtils {
    // Multiplies the two colors channel by channel; the result is fully opaque.
    @JvmStatic
    fun blendColors(parent: Int, child: Int): Int {
        // Dividing by 0xFF keeps each channel within 0 to 255. For example, 0x80 × 0xFF / 0xFF =
        // 0x80.
        val r = red(parent) * red(child) / 0xFF
        val g = green(parent) * green(child) / 0xFF
        val b = blue(parent) * blue(child) / 0xFF
        return 0xFF000000.toInt() or (r shl 16) or (g shl 8) or b
    }

    @JvmStatic
    fun red(color: Int): Int {
        // Masks first, then shifts, so the alpha byte never leaks into the result.
        return color and 0x00FF0000 ushr 16
    }

    @JvmStatic
    fun green(color: Int): Int {
        return color and 0x0000FF00 ushr 8
    }

    @JvmStatic
    fun blue(color: Int): Int {
        return color and 0x000000FF
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 4
        // dp at density 2.625 gives 10.5 + 0.5, which is 11.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(view: View, dp: Float): Int {
        return (dp * view.context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
