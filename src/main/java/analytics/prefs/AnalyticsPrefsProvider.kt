/*
 * Each call builds a new PrefsStore over the private preferences file "ew_analytics".
 */
package analytics.prefs

import android.content.Context

object AnalyticsPrefsProvider {

    fun getPrefs(context: Context): PrefsStore {
        val sharedPreferences = context
            .getSharedPreferences("ew_analytics", Context.MODE_PRIVATE)
        return PrefsStore(sharedPreferences)
    }
}
