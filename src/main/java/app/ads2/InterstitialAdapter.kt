package app.ads2

import androidx.fragment.app.FragmentActivity
import ads.banner.InterstitialAdBase

class InterstitialAdapter(activity: FragmentActivity) : InterstitialAdBase(activity) {

    /**
     * Loading is a no-op. State changes come from the events SdkxAdapter forwards to interstitialAd.
     */
    override fun loadAd(activity: FragmentActivity) {}

    override fun release() {}
}
