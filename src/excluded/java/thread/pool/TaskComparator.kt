package thread.pool

import java.util.Comparator

/**
 * [Comparator] of [PriorityTask] by priority and creation time
 */
class TaskComparator : Comparator<Runnable> {
    override fun compare(o1: Runnable, o2: Runnable): Int {
        // the PriorityTask is always higher priority
        if (o1 !is PriorityTask) return if (o2 is PriorityTask) 1 else 0
        // compareByPriority returns -1 for any non-PriorityTask, so a PriorityTask always sorts
        // ahead of one.
        return o1.compareByPriority(o2)
    }
}
