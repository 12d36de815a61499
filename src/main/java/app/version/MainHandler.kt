package app.version

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * a handler for pushing tasks onto the main UI thread
 */
internal class MainHandler
/**
 * constructor that includes a looper and callback
 * @param looper a looper for this handler
 * @param callback a callback for message processing
 */
(looper: Looper, callback: Handler.Callback?) : Handler(looper, callback) {

    /**
     * default constructor
     */
    constructor() : this(Looper.getMainLooper(), null) {}

    /**
     * block to prevent receiving messages
     */
    private var blocked = false

    /**
     * dispatches the message unless blocked
     * @param msg the message
     */
    override fun dispatchMessage(msg: Message) {
        // A message dispatched while blocked is discarded, not deferred.
        if (!blocked) {
            super.dispatchMessage(msg)
        }
    }

    /**
     * handle messages without blocking
     * @param msg the message
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

    companion object {

        /**
         * This is created eagerly on the main looper when the companion object initializes.
         */
        private val instance = MainHandler()

        /**
         * get the main thread handler
         * @return the main thread handler
         */
        fun getHandler(): MainHandler {
            return instance
        }

        /**
         * executes a callback on the main thread
         * @param callback a callback to be executed in the main thread
         */
        fun runOnMainThread(callback: () -> Unit) {
            // On the main thread the callback runs synchronously before returning. Otherwise it is
            // posted and runs later through dispatchMessage, so it is subject to the blocked
            // check.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback()
            }
            else {
                getHandler().post(callback)
            }
        }
    }
}
