package app.ads2

import android.content.Context
import ads.banner.SplashAdBase

/**
 * Splash events reach this adapter through SdkxAdapter as splashAd. reload loads nothing.
 */
class SplashAdapter(context: Context) : SplashAdBase(context) {
    override fun reload() {
    }
}
