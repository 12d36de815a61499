/*
 * Holds a key, an EventEndPoint, an isEvent flag, and optional params or value.
 */
package ads.component

import com.ixtafen.sdkx.EventEndPoint

internal data class CacheEvent(
    val isEvent: Boolean,
    val endPoint: EventEndPoint,
    val key: String,
    val params: Map<String, Any?>? = null,
    val value: Any? = null
)
