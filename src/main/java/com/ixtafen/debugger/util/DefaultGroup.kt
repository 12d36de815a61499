/*
 * Lazily creates the debugger's library and log sections. On first access while
 * DebuggerDataManager.isEnabled, each getter builds a Group, registers it under a fixed key and
 * caches it. Otherwise the getter returns the cached value or null.
 */
package com.ixtafen.debugger.util

import app.debugger.DebuggerManager as DebuggerDataManager
import app.settings.SectionItem as Group

object DefaultGroup {

    var libGroup: Group? = null
        private set(value) {}
        get() {
            if (DebuggerDataManager.isEnabled && field == null) {
                val group = Group("依赖库相关")
                DebuggerDataManager.addEntry("libInfo", group)
                field = group
            }
            return field
        }

    var logGroup: Group? = null
        private set(value) {}
        get() {
            if (DebuggerDataManager.isEnabled && field == null) {
                val group = Group("日志相关")
                DebuggerDataManager.addEntry("logInfo", group)
                field = group
            }
            return field
        }
}
