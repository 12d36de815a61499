// Stand-in for the maker's rating SDK (rating.RatingSdk; not served by any registry): the called
// members only. show() asks for one to five stars; the listener hears the stars, and a rating above
// the threshold goes on to the Play in-app review (app/rating/ReviewPrompt), one at or under it to
// the feedback dialog (sdkX.showFeedback).
package rating

import android.app.Activity
import android.app.AlertDialog
import android.widget.RatingBar
import app.rating.ReviewPrompt
import com.ixtafen.sdkx.sdkX

class RatingSdk private constructor(
    private val activity: Activity?,
    private val threshold: Int,
    private val enabled: Boolean,
    private val listener: RatingListener,
) {
    fun interface RatingListener {
        fun onRate(rating: Int)
    }

    fun show() {
        val activity = activity ?: return
        if (!enabled) return
        val bar = RatingBar(activity).apply { numStars = 5; stepSize = 1f }
        AlertDialog.Builder(activity)
            .setTitle("Rate us")
            .setView(bar)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val stars = bar.rating.toInt()
                listener.onRate(stars)
                if (stars > threshold) ReviewPrompt.requestReview(activity) else sdkX.showFeedback()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    class Builder {
        private var threshold = 4
        private var enabled = false
        private var activity: Activity? = null

        fun setThreshold(threshold: Int) = apply { this.threshold = threshold }

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun setAppKey(activity: Activity, appKey: String, debug: Boolean) = apply { this.activity = activity }

        fun build(listener: RatingListener) = RatingSdk(activity, threshold, enabled, listener)
    }
}
