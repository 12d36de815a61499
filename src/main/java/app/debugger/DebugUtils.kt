/*
 * Helpers for debug screens. They build a centered single-line input field sized in dp, copy text
 * to the clipboard, read a string from the application's manifest meta-data, and read a raw
 * resource as UTF-8 text. The functions share no state, and each takes the Context it needs.
 */
package app.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object DebugUtils {
    fun createInputField(context: Context): AppCompatEditText {
        val editText = AppCompatEditText(context)
        // Density turns dp into pixels. At a density of 2.0, the height is 96px and each side
        // margin is 40px.
        val scale = context.resources.displayMetrics.density

        val lp: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (48 * scale).toInt()
        )
        val mar = (20 * scale).toInt()
        lp.setMargins(mar, 0, mar, 0)

        editText.gravity = Gravity.CENTER
        // Done is the action that editor listeners such as ValueEditorItem.onEditorAction react
        // to.
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setLines(1)
        editText.maxLines = 1
        editText.setSingleLine()
        editText.setTextColor(Color.BLACK)
        editText.layoutParams = lp
        return editText
    }

    fun copyToClipboard(context: Context, content: String?) {
        // Null, empty or whitespace-only content leaves the clipboard unchanged.
        if (content.isNullOrBlank()) return
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(null, content))
    }

    /**
     * Returns null when the app has no meta-data bundle, when the key is missing, or when the
     * stored value is not a String.
     */
    fun readMetaData(context: Context, key: String): String? {
        return context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            ?.getString(key)
    }

    fun readRawResource(context: Context, resId: Int): String? {
        var stream: InputStream? = null
        var streamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            stream = context.resources.openRawResource(resId)
            streamReader = InputStreamReader(stream, "UTF-8")
            reader = BufferedReader(streamReader)
            val scanner = StringBuilder()
            while (true) {
                // readLine returns null at the end of the stream, which breaks the loop. Each line
                // gets "\n" added, so the result always ends with a newline, and an empty resource
                // gives "".
                scanner.append(reader.readLine() ?: break)
                scanner.append("\n")
            }
            return scanner.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Errors while closing are ignored
            try {
                stream?.close()
            } catch (e: IOException) {
            }
            try {
                streamReader?.close()
            } catch (e: IOException) {
            }
            try {
                reader?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }
}
