/*
 * Wraps android.util.Log with a tag and a bracketed label, and logs only when two checks pass. The
 * Log instance exists only if DebuggerDataManager.enable was true at construction, and calls go
 * through only while logEnable is set. logEnable starts from a system property and can be changed
 * at runtime through a BoolValueInfo added to the shared log group.
 */
package com.ixtafen.debugger.util

import android.widget.Toast
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.pool.StatePool

class LogHelper(tag: String, cnTag: String) {

    companion object {
        /**
         * Read once when the companion initializes; a null from asBoolean falls back to false.
         */
        private val defaultSwitch = StatePool.getSystemProp("debug.ixtafen.log").asBoolean() ?: false
    }

    class Log(private val tag: String, private val cnTag : String) {

        /**
         * Joins msg and each argument with tabs and ends with the label, so msg "load", outs (1,
         * null) and cnTag "net" give "load: \t1\tnull\t[net]".
         */
        private fun getMessage(msg: String, outs: Array<out Any?>) =
                StringBuffer("$msg: ").run {
                    for (o in outs) append("\t").append(o?.toString())
                    append("\t").append("[").append(cnTag).append("]").toString()
                }

        fun debug(msg: String, vararg outs: Any?) {
            android.util.Log.d(tag, getMessage(msg, outs))
        }

        fun error(msg: String, vararg outs: Any?) {
            android.util.Log.e(tag, getMessage(msg, outs))
        }

        fun info(msg: String, vararg outs: Any?) {
            android.util.Log.i(tag, getMessage(msg, outs))
        }

        fun verbose(msg: String, vararg outs: Any?) {
            android.util.Log.v(tag, getMessage(msg, outs))
        }

        fun warn(msg: String, vararg outs: Any?) {
            android.util.Log.w(tag, getMessage(msg, outs))
        }
    }

    private var logEnable = defaultSwitch

    private val log: Log?

    val debugSwitch: BoolValueInfo? = if (DebuggerDataManager.enable) {
        // Built only when debugging is enabled. The callback stores newValue in logEnable and
        // returns it. It shows a toast only when the switch is turned on and the context is
        // non-null.
        BoolValueInfo("[${cnTag}]日志", logEnable, tag, onValueChange = { context, newValue, _ ->
            if (newValue && context != null) {
                Toast.makeText(context, "重启后生效", Toast.LENGTH_SHORT).show()
            }
            logEnable = newValue
            newValue
        }).also {
            // If logGroup is null, the switch is still built but is not listed anywhere.
            DefaultGroup.logGroup?.add(it)
        }
    } else null

    /**
     * Null unless the Log was created and logEnable is true. With a safe call such as
     * i?.debug(...), the arguments are not evaluated while logging is off.
     */
    val i: Log?
        get() = if (logEnable) log else null

    init {
        log = if (DebuggerDataManager.enable) Log(tag, cnTag) else null
    }

    /**
     * Each wrapper forwards through i, so it does nothing while logging is off; outs is spread
     * again to keep its items as separate arguments.
     */
    fun debug(msg: String, vararg outs: Any?) {
        i?.debug(msg, *outs)
    }

    fun error(msg: String, vararg outs: Any?) {
        i?.error(msg, *outs)
    }

    fun info(msg: String, vararg outs: Any?) {
        i?.info(msg, *outs)
    }

    fun verbose(msg: String, vararg outs: Any?) {
        i?.verbose(msg, *outs)
    }

    fun warn(msg: String, vararg outs: Any?) {
        i?.warn(msg, *outs)
    }
}
