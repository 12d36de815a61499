/*
 * Each show call builds a fresh swatch and three sliders seeded from the given colour. Every
 * slider change repaints the swatch from the current slider values, and OK passes that same mixed
 * value to the listener set at that moment.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog

/** A dialog that mixes a colour from red, green and blue sliders and hands it to its listener on OK. */
class ColorPicker(private val context: Context) {
    /**
     * Read only when OK is pressed, so a listener set after show still receives the colour; while
     * null, OK just closes.
     */
    private var listener: ((Int) -> Unit)? = null

    fun setOnColorPickedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show(color: Int) {
        // The alpha byte is forced to 255, so 0x00FF0000 shows as opaque red; the picked colour
        // drops alpha too.
        val swatch = View(context).also { it.setBackgroundColor(color or 0xFF000000.toInt()) }
        val layout = LinearLayout(context).also { it.orientation = LinearLayout.VERTICAL }
        layout.addView(swatch, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120))
        val bars = listOf(Color.red(color), Color.green(color), Color.blue(color)).map { value ->
            SeekBar(context).also { it.max = 255; it.progress = value; layout.addView(it) }
        }
        val mixed = { Color.rgb(bars[0].progress, bars[1].progress, bars[2].progress) }
        val follow = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = swatch.setBackgroundColor(mixed())
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        }
        bars.forEach { it.setOnSeekBarChangeListener(follow) }
        AlertDialog.Builder(context).setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke(mixed()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
