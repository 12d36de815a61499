/*
 * Shared collector that silently drops every emitted Either, whether it holds a value or a
 * throwable.
 */
package com.mobilefuse.videoplayer.tracking

import com.mobilefuse.sdk.exception.Either
import com.mobilefuse.sdk.rx.FlowCollector

internal object EmptyFlowCollector : FlowCollector<Any?> {
    override fun emit(value: Either<Throwable, Any?>) {
    }
}
