package events

/**
 * Static entry to the app's event log. The screen and result fields set before a logEvent are
 * sent with that event, then cleared.
 */
object Analytics {
    @JvmStatic var screenName: String? = null
    @JvmStatic var screenType: Int? = null
    @JvmStatic var message: String? = null
    @JvmStatic var code: Int? = null

    @JvmStatic
    fun logEvent(key: String, params: Map<String, Any?>) {
        val context = listOf("screen_name" to screenName, "screen_type" to screenType, "message" to message, "code" to code)
            .filter { it.second != null }
        screenName = null
        screenType = null
        message = null
        code = null
        analytics.Analytics.getInstance().logEvent(null, key, params + context)
    }
}
