package events

/** Static entry to the app's event log. */
object Analytics {
    @JvmStatic
    fun logEvent(key: String, params: Map<String, Any?>) = analytics.Analytics.getInstance().logEvent(null, key, params)
}
