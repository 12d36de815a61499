/*
 * Forwards each upstream Either value, success or error, to a downstream collector by scheduling
 * the emit on a chosen scheduler; invoking this starts collection of the upstream flow.
 */
package com.mobilefuse.videoplayer.endcard

import com.mobilefuse.sdk.concurrency.Schedulers
import com.mobilefuse.sdk.concurrency.runOnScheduler
import com.mobilefuse.sdk.exception.Either
import com.mobilefuse.sdk.rx.Flow
import com.mobilefuse.sdk.rx.FlowCollector

// Re-emits every value of the upstream flow on the given scheduler.
class EndCardViewRenderAdRunOn(
    private val transformForConcurrency: Flow<String>,
    private val scheduler: Schedulers,
) : (FlowCollector<String>) -> Unit {
    override fun invoke(flow: FlowCollector<String>) {
        // Collect is called from the invoking thread, and each downstream emit is handed to the
        // scheduler.
        transformForConcurrency.collect(object : FlowCollector<String> {
            override fun emit(value: Either<Throwable, String>) {
                scheduler.runOnScheduler {
                    flow.emit(value)
                }
            }
        })
    }
}
