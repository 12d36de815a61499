package app.abtest

import android.content.Context
import analytics.Analytics

/** The A/B-test event tracker: its events go to the app's event log. */
object AbTestPreferences {
    fun tracker() = this

    fun log(context: Context, key: String, params: Map<String, Any?>) = Analytics.getInstance().logEvent(context, key, params)
}
