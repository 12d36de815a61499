/*
 * Runs PriorityTask jobs on a process-wide pool whose queue hands out the highest-priority task
 * first. Two fixed-size executors are built, each fed by its own PriorityBlockingQueue ordered by
 * TaskComparator, and both execute and submit route to qtpExecutor.
 */
package thread.pool

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ThreadPools {
    fun execute(runnable: PriorityTask) {
        // Once the executor is shut down, tasks are dropped without error.
        if (!qtpExecutor.isShutdown) {
            qtpExecutor.execute(runnable)
        }
    }

    /**
     * Threads are named like "QTP-1", "QTP-2" in creation order, and always come out non-daemon at
     * normal priority whatever the creating thread's settings.
     */
    private class NamedThreadFactory(name: String) : ThreadFactory {
        private val namePrefix = "$name-"
        private val group: ThreadGroup =
            (System.getSecurityManager()?.threadGroup) ?: (Thread.currentThread().threadGroup)

        private val threadNumber: AtomicInteger = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread = Thread(
            group,
            r,
            namePrefix + this@NamedThreadFactory.threadNumber.getAndIncrement(),
            0,
        ).apply {
            if (isDaemon) {
                isDaemon = false
            }
            if (getPriority() != Thread.NORM_PRIORITY) {
                setPriority(Thread.NORM_PRIORITY)
            }
        }
    }

    companion object {
        val instance: ThreadPools = ThreadPools()

        fun submit(
            runnable: Runnable,
            priority: TaskPriority = TaskPriority.RUN_NOW,
        ) {
            // Uses execute rather than ExecutorService.submit, so the queue holds the PriorityTask
            // itself and TaskComparator can read its priority.
            ThreadPools.instance.execute(PriorityTask(null, priority, runnable))
        }
    }

    private val stpExecutor: ThreadPoolExecutor
    private val qtpExecutor: ThreadPoolExecutor

    init {
        val cpu = Runtime.getRuntime().availableProcessors()
        val stpQueue = PriorityBlockingQueue<Runnable>(128, TaskComparator())
        val qtpQueue = PriorityBlockingQueue<Runnable>(128, TaskComparator())
        // Core and max sizes match and the queue is unbounded, so each pool keeps a fixed size:
        // with 8 CPUs STP has 4 threads and QTP has 8, and with 2 CPUs both have 2.
        stpExecutor =
            ThreadPoolExecutor(
                (cpu / 2).coerceAtLeast(2),
                (cpu / 2).coerceAtLeast(2),
                3L,
                TimeUnit.SECONDS,
                stpQueue,
                NamedThreadFactory("STP"),
            )
        qtpExecutor =
            ThreadPoolExecutor(
                cpu.coerceAtLeast(2),
                cpu.coerceAtLeast(2),
                1L,
                TimeUnit.SECONDS,
                qtpQueue,
                NamedThreadFactory("QTP"),
            )
    }
}
