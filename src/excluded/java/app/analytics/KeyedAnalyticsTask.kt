/*
 * Returns whatever AnalyticsConfig.lookup gives for the stored key and the "ew_analytics" name.
 */
package app.analytics

import app.config.AnalyticsConfig
import app.task.AnalyticsBase

/**
 * keyed analytics config task
 */
internal class KeyedAnalyticsTask(key: String) : AnalyticsBase() {

    private val key: String = key

    public override fun fetch(): Any? {
        return AnalyticsConfig.lookup(key, "ew_analytics")
    }
}
