/*
 * Wraps a Runnable with a TaskPriority so that the pool's priority queues can order it, and logs
 * how long it ran once it finishes. The ordering comes from compareByPriority, which
 * TaskComparator calls.
 */
package thread.pool

import logging.Logger
import platform.DebugMode

class PriorityTask(
    private val name: String?,
    private val priority: TaskPriority,
    private val runnable: Runnable,
    private val isNetwork: Boolean = false,
) : Runnable {
    private val startTime = System.currentTimeMillis()

    /**
     * A lower result sorts first, so a higher weight wins: this weight 3 against 1 gives 1-3=-2.
     * Equal priorities compare creation times, oldest first when isFifo and newest first
     * otherwise, and a non-PriorityTask argument gives -1.
     */
    fun compareByPriority(o: Any): Int {
        var ret = -1
        if (o is PriorityTask) {
            val o1 = o
            ret = if (o1.priority == priority) {
                if (priority.isFifo) {
                    (startTime - o1.startTime).toInt()
                } else {
                    (o1.startTime - startTime).toInt()
                }
            } else {
                o1.priority.weight - priority.weight
            }
        }
        return ret
    }

    override fun run() {
        val beginTime = if (DebugMode.isEnabled()) System.currentTimeMillis() else 0L
        runnable.run()
        // Nothing is logged when printer() returns null.
        logger.printer()?.apply {
            val duration = System.currentTimeMillis() - beginTime
            val threshold = 5000L
            when {
                duration > threshold && !isNetwork -> warn("占用超时", duration / 1000, runnable)
                isNetwork -> info("网络用时", duration / 1000, runnable)
                else -> info("本地用时", duration / 1000, runnable)
            }
        }
    }

    companion object {
        private val logger = Logger("ThreadLog", "线程")
    }
}
