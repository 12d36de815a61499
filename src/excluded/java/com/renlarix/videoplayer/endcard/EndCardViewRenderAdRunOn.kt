package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

// Re-emits every value of the upstream flow on the given scheduler.
class EndCardViewRenderAdRunOn(
    private val transformForConcurrency: Flow<String>,
    private val scheduler: Schedulers,
) : (FlowCollector<String>) -> Unit {
    override fun invoke(flow: FlowCollector<String>) {
        // Upstream collection stays on the caller's thread; only delivery downstream moves to the
        // scheduler.
        transformForConcurrency.collect(object : FlowCollector<String> {
            // Failures arrive as Either values, so they are forwarded on the scheduler too.
            override fun emit(value: Either<Throwable, String>) {
                scheduler.runOnScheduler {
                    flow.emit(value)
                }
            }
        })
    }
}
