/*
 * Forwards each activity resume to Adjust.onResume and each pause to Adjust.onPause. Every other
 * lifecycle event is left empty.
 */
package com.ixtafen.proxy.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

/**
 * **描述:** 在 Activity 恢复/暂停时通知 Adjust  
 */
class AdjustActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    /**
     * Start, stop, create, destroy and state saving are deliberately not passed on.
     */
    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

}
