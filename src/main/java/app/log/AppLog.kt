package app.log

import android.util.Log
import app.settings.SwitchItem

/** The app's log of ad-adapter steps: logger() writes one line per call, parts separated by tabs. */
object AppLog {
    val manager = this

    class Logger {
        fun write(msg: String, vararg outs: Any?) = Log.d("AppLog", (listOf(msg) + outs.map { it.toString() }).joinToString("\t"))
    }

    private val logger = Logger()
    private var enabled = true

    /** Null while the log is switched off. */
    fun logger(): Logger? = if (enabled) logger else null

    /** The debug console's on/off switch for this log. */
    fun switchItem(): SwitchItem? = SwitchItem("[广告适配]日志", enabled) { _, value, _ ->
        enabled = value
        value
    }
}
