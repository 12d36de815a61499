package app.activitystack

import android.app.Activity
import android.os.Looper
import java.util.Stack as ActivityStackStore
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * handles the application activity stack
 */
internal class ActivityStack private constructor() {

    /**
     * Every access to this store goes through the lock below; it is not guarded by anything else.
     */
    private val activityStack = ActivityStackStore<Activity>()
    /**
     * Lookups share the read lock, while push, pop, remove and clear take the write lock.
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * gets the top stack element without removing it from the stack
     * @return the topmost activity
     */
    internal val topActivity: Activity
        get() {
            try {
                lock.readLock().lock()
                // The element returned by last() is treated as the top of the stack.
                return activityStack.last()
            } finally {
                lock.readLock().unlock()
            }
        }

    /**
     * gets an open activity with the specified class type
     * @param clazz a class object type of the desired activity object
     * @return the found activity or null
     */
    internal fun getActivity(clazz: Class<*>): Activity? {
        try {
            lock.readLock().lock()
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                // This is exact class equality, so an instance of a subclass of clazz does not
                // match.
                if (activity.javaClass == clazz) {
                    // The first match in iteration order wins; finally still runs on this return,
                    // so the read lock is released.
                    return activity
                }
            }
        } finally {
            lock.readLock().unlock()
        }
        return null
    }

    /**
     * add an activity to the top of the stack
     * @param activity an activity to be placed at the top of the stack
     */
    fun push(activity: Activity) {
        try {
            lock.writeLock().lock()
            activityStack.push(activity)
        } finally {
            lock.writeLock().unlock()
        }
    }

    private fun finishAll() {
        try {
            lock.writeLock().lock()
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                // Null entries are skipped rather than finished.
                val activity = iterator.next() ?: continue
                activity.finish()
            }
            // The stack is cleared under the same write lock, so no push can land between
            // finishing and clearing.
            activityStack.clear()
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * closes all tasks - use with caution
     * @param unused when false, the process is terminated afterwards
     */
    fun exitApp(unused: Boolean) {
        check(Looper.myLooper() == Looper.getMainLooper())
        try {
            finishAll()
        } catch (ex: Exception) { // do nothing
        } finally {
            // Any exception from finishAll is swallowed above, so with unused false the process
            // still exits.
            if (!unused) System.exit(0)
        }
    }

    /**
     * finish the top stack element
     */
    internal fun finishTop() {
        check(Looper.myLooper() == Looper.getMainLooper())
        try {
            lock.writeLock().lock()

            // The entry is popped even when it is already finishing; it only skips a second
            // finish() call.
            val activity = activityStack.pop()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * removes a particular activity from the stack
     * @param task an activity presumably contained in the stack
     * @return true if the item was removed from the stack
     */
    fun remove(task: Activity): Boolean {
        lock.writeLock().lock()
        val result = activityStack.remove(task)
        lock.writeLock().unlock()

        return result
    }

    /**
     * finishes all tasks until reaching the specified class or the bottom of the stack
     * @param clazz a type of activity
     */
    internal fun finishUntil(clazz: Class<*>) {
        check(Looper.myLooper() == Looper.getMainLooper())
        try {
            lock.writeLock().lock()
            while (activityStack.size > 0) {
                // Null entries are dropped without being finished.
                val activity = activityStack.pop() ?: continue
                if (activity.javaClass == clazz) {
                    // The match is put back on top and is not finished. With no match, the stack
                    // ends empty and every entry is finished.
                    activityStack.push(activity)
                    return
                } else {
                    activity.finish()
                }
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first access still creates one
         * instance.
         */
        private val instanceHolder = lazy { ActivityStack() }
        @JvmStatic
        val instance: ActivityStack get() = instanceHolder.value
    }
}
