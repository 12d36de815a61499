/*
 * Gives Application.ActivityLifecycleCallbacks empty bodies for created, started, paused, stopped,
 * save-state and destroyed events and leaves onActivityResumed abstract, so a subclass overrides
 * only what it needs but must always supply the resume handler.
 */
package ads.component

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal abstract class ActivityLifecycleAdapter: Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityPaused(activity: Activity) {

    }
}
