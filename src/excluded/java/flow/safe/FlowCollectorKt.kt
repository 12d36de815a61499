/*
 * Turns a downstream FlowCollector into one that runs its work with the thread context of a given
 * coroutine context. Instances of SharedCollector and ChannelCollector are returned as they are.
 * collectSafely starts the block undispatched, then restores the thread context whether the block
 * finishes, suspends or throws.
 */
package flow.safe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun <T> safeCollector(
    collector: FlowCollector<T>,
    context: CoroutineContext,
): FlowCollector<T> = when (collector) {
    is SharedCollector,
    is ChannelCollector -> {
        // These collectors are returned without a wrapper
        collector
    }
    else -> SafeFlowCollector(collector, context)
}

/**
 * oldState can be computed once by the caller and passed in, which saves looking up the context
 * elements on every call.
 */
internal suspend fun <T, V> collectSafely(
    context: CoroutineContext,
    value: V,
    oldState: Any = threadContextElements(context),
    block: suspend (V) -> T,
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    // Starts block undispatched while the thread context of [context] is installed
    val newState = updateThreadContext(context, oldState)
    try {
        // The result is the block's value, or the suspension marker if it suspended, which the
        // enclosing call passes on unchanged.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        restoreThreadContext(context, newState)
    }
}
