/*
 * Maps lifecycle stop and resume events to hot-splash controller calls, tracking with two flags
 * whether a stop came before each resume.
 */
package com.ixtafen.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import hotsplash.HotSplashController

/**
 * 热启广告监听类
 *   首次切到后台时通知一次，之后每次从后台回到前台时通知
 */
internal class HotSplashLifecycleObserver : LifecycleEventObserver {

    /**
     * Set on each stop and cleared on resume, so a resume with no earlier stop, such as the first
     * one, triggers nothing.
     */
    private var stoppedInBackground = false
    /**
     * Never reset, so the first-background call happens only once per observer instance.
     */
    private var hasStoppedOnce = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                stoppedInBackground = true
                if (!hasStoppedOnce) {
                    hasStoppedOnce = true
                    HotSplashController.onFirstBackground()
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                if (stoppedInBackground) {
                    HotSplashController.onReturnFromBackground()
                }
                stoppedInBackground = false
            }
            else -> {
            }
        }
    }
}
