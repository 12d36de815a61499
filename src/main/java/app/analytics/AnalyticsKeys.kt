package app.analytics

/** Names under which the debug panel saves a changed value, one per user. */
object AnalyticsKeys {
    fun build(key: String, userId: String?): String = if (userId.isNullOrEmpty()) key else "$userId:$key"
}
