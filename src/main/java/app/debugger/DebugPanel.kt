package app.debugger

import app.settings.SectionItem

/** The debug console's panel: its root is the app info section that DebuggerManager registers. */
class DebugPanel private constructor() {
    fun root(): SectionItem? = DebuggerManager.getValue("appInfo")

    companion object {
        val instance = DebugPanel()
    }
}
