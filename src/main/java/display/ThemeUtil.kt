package display

import android.content.Context
import android.util.TypedValue

object ThemeUtil {
    /** The theme's dimension attribute in pixels, or 0 when the theme has none. */
    fun attrToPx(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    }
}
