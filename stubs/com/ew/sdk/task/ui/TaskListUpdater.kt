// Stand-in for the ew SDK's task list refresh (no registry serves it; offer services are not rebuilt):
// there is no task server, so there is nothing to fetch.
package com.ew.sdk.task.ui

import android.app.Activity

object TaskListUpdater {
    @JvmStatic
    fun update(activity: Activity) {}
}
