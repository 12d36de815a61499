/*
 * Starts coroutines undispatched, running the block on the calling thread until it first suspends.
 * startCoroutine wraps the start in debug probes and the context's thread-local updates, then
 * hands any result or exception that comes back at once to the completion. The two
 * undispatchedResult functions instead drive a ScopeCoroutine toward completion and return its
 * final value, or COROUTINE_SUSPENDED when the caller must wait. The file suppresses visibility
 * checks so it can call internals of the coroutines library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// Runs the block in the current thread until its first suspension
fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    // The probe may wrap the completion, so every later call goes through the returned
    // continuation.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        actualCompletion.context.let { ctx ->
            val oldValue = updateThreadContext(ctx, null)
            try {
                probeCoroutineResumed(actualCompletion)
                startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                // Runs in finally so the thread-context elements are restored even when the block
                // throws.
                restoreThreadContext(ctx, oldValue)
            }
        }
    } catch (e: Throwable) {
        // An exception thrown while starting goes to the completion, not to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so resuming it here as well would
    // complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

// Like undispatchedResult, but a timeout of this very coroutine yields the block's own result
internal fun <T, R> undispatchedResultChecked(
    completion: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Returns COMPLETING_WAITING_CHILDREN while child coroutines are still running, which means
    // the final result will come later.
    val state = completion.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // Only a timeout raised for this same coroutine is absorbed; any other cause,
            // including a timeout of an outer coroutine, is rethrown.
            if (cause !is TimeoutCancellationException || cause.coroutine !== completion) throw cause
            // An exception thrown by the block takes priority over the timeout; otherwise the
            // block's own return value is given back as is.
            if (result is CompletedExceptionally) throw result.cause
            result
        }
        else -> state.unboxState()
    }
}

// Runs the block undispatched and returns its final state, or COROUTINE_SUSPENDED
internal fun <T, R> undispatchedResult(
    completion: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = completion.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        // Failures of the scope, including cancellation, are rethrown to the caller.
        state is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}
