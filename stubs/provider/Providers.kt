// Stand-in for the policy SDK's state providers (not served by any registry): values computed on
// demand from a context.
package provider

import android.content.Context

abstract class AnalyticsBase<T>(private val compute: (Context?) -> T?) {
    fun get(context: Context?): T? = compute(context)
}

class BooleanProvider(compute: (Context?) -> Boolean?) : AnalyticsBase<Boolean>(compute)

class ValueProvider(compute: (Context?) -> Any?) : AnalyticsBase<Any>(compute)
