// Stand-in for the maker's rate dialog library (IxtafenRateDialog, here app.rating.RatingDialog;
// not served by any registry): the called members only. A star bar; OK reports the stars chosen.
package app.rating

import android.app.AlertDialog
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity

class RatingDialog private constructor(private val activity: AppCompatActivity, private val theme: Int) {
    fun interface Listener {
        fun onResult(flags: Int)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun show() {
        val bar = RatingBar(activity).apply { numStars = 5; stepSize = 1f }
        (if (theme >= 0) AlertDialog.Builder(activity, theme) else AlertDialog.Builder(activity))
            .setTitle("Rate us")
            .setView(bar)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onResult(bar.rating.toInt()) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onResult(0) }
            .show()
    }

    class Builder {
        private var theme = -1

        fun setTheme(theme: Int) = apply { this.theme = theme }

        fun create(activity: AppCompatActivity, appId: String, appSecret: String, byUser: Boolean) = RatingDialog(activity, theme)
    }
}
