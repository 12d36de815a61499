/*
 * Passes each activity's pause and resume events to Umeng's MobclickAgent. No other lifecycle
 * callbacks are overridden here.
 */
package ads.component

import android.app.Activity
import com.umeng.analytics.MobclickAgent

internal class UmengLifecycleCallbacks: ActivityLifecycleAdapter() {
    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }
}
