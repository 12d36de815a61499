package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.FlowCollector

internal object EmptyFlowCollector : FlowCollector<Any?> {
    /**
     * Both branches of the Either, value and Throwable, are discarded unread.
     */
    override fun emit(value: Either<Throwable, Any?>) {
    }
}
