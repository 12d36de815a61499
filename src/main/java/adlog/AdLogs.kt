package adlog

import android.util.Log

/** The ad layer's log: printer() writes one line per call, parts separated by tabs. */
object AdLogs {
    val logger = this

    class Printer {
        private fun line(msg: String, outs: Array<out Any?>) = (listOf(msg) + outs.map { it.toString() }).joinToString("\t")
        fun info(tag: String, msg: String, vararg outs: Any?) = Log.i(tag, line(msg, outs))
        fun warn(tag: String, msg: String, vararg outs: Any?) = Log.w(tag, line(msg, outs))
    }

    private val printer = Printer()

    fun printer(): Printer? = printer
}
