/*
 * Reports each activity pause and resume to the Adjust SDK, supplying the onActivityResumed that
 * the base adapter leaves abstract.
 */
package ads.component

import android.app.Activity
import com.adjust.sdk.Adjust

internal class AdjustLifecycleCallbacks: ActivityLifecycleAdapter() {
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }
}
