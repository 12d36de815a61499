// Stand-in for the maker's feedback service (app.feedback.FeedbackHelper; not served by any
// registry): the called member only. It asks for the feedback in a dialog; with no feedback server
// the text is written to the log.
package app.feedback

import android.app.AlertDialog
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity

object FeedbackHelper {
    fun show(activity: AppCompatActivity, version: String?, appId: String, appSecret: String) {
        val input = EditText(activity)
        AlertDialog.Builder(activity)
            .setTitle("Feedback")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> Log.i("Feedback", "$appId $version: ${input.text}") }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
