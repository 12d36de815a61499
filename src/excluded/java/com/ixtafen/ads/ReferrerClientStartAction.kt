/*
 * Builds an install-referrer client and starts its connection, handing the client itself, the
 * observer and the activity to the connection listener.
 */
package com.ixtafen.ads

import android.app.Activity
import com.android.installreferrer.api.InstallReferrerClient

private class ReferrerClientStartAction(
    private val activity: Activity,
    private val observer: SdkLifecycleObserver
) : () -> Unit {
    override fun invoke() {
        InstallReferrerClient.newBuilder(activity)
            .build()
            .apply {
                startConnection(ReferrerConnectionListener(this, observer, activity))
            }
    }
}
