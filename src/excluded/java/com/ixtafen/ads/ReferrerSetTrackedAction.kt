/*
 * Passes the referrer to the default Adjust instance, then marks the observer as tracked for this
 * activity.
 */
package com.ixtafen.ads

import android.app.Activity
import com.adjust.sdk.Adjust

private class ReferrerSetTrackedAction(
    private val referrer: String,
    private val activity: Activity,
    private val observer: SdkLifecycleObserver
) : () -> Unit {
    override fun invoke() {
        Adjust.getDefaultInstance().sendReferrer(referrer, activity)
        observer.setHasTracked(activity)
    }

}
