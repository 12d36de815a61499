package com.ixtafen.debugger.util

import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.Group

object DefaultGroup {

    /**
     * The setter ignores writes; the group is created and registered on first read, only while the
     * debugger is enabled, otherwise null.
     */
    var libGroup: Group? = null
        private set(value) {}
        get() {
            if (DebuggerDataManager.enable && field == null) {
                val group = Group("依赖库相关")
                DebuggerDataManager.set("libInfo", group)
                field = group
            }
            return field
        }

    /**
     * Same lazy rule as libGroup, registered under "logInfo".
     */
    var logGroup: Group? = null
        private set(value) {}
        get() {
            if (DebuggerDataManager.enable && field == null) {
                val group = Group("日志相关")
                DebuggerDataManager.set("logInfo", group)
                field = group
            }
            return field
        }
}
