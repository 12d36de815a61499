package app.ads2

import android.app.Activity
import ads.banner.VideoAdBase

/**
 * Video events reach this adapter through SdkxAdapter as videoAd. release frees nothing.
 */
class RewardedAdapter(activity: Activity) : VideoAdBase(activity) {
    override fun release() {
    }
}
