package analytics

import android.content.Context
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX

/** The ad bases log their events under this name too. */
typealias AbTestPreferences = Analytics

/**
 * The app's event log: events go to the sdkx facade's YF end point, which queues them until
 * tracking is ready.
 */
class Analytics private constructor() {
    fun logEvent(context: Context?, key: String, params: Map<String, Any?>) {
        sdkX.trackEvent(EventEndPoint.YF, key, params)
    }

    /** Counts the calls per key across launches and sets the count as a user property. */
    fun increment(context: Context, key: String) {
        val prefs = context.getSharedPreferences("analytics_counters", Context.MODE_PRIVATE)
        val count = prefs.getInt(key, 0) + 1
        prefs.edit().putInt(key, count).apply()
        sdkX.setUserProperty(EventEndPoint.YF, key, count)
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
