package flow.safe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

/**
 * Each emit goes through collectSafely. The context elements and the lambda are both computed once
 * per instance, not on every value.
 */
internal class SafeFlowCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {

    private val countOrElement = threadContextElements(context)

    private val block: suspend (T) -> Unit = { value ->
        collector.emit(value)
    }

    override suspend fun emit(value: T) {
        collectSafely(context, value, countOrElement, block)
    }
}
