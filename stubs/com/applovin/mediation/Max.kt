// Stand-in for the AppLovin MAX SDK's com.applovin.mediation types (not served by any registry
// here): the called members only.
package com.applovin.mediation

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils

/**
 * Ad formats with fixed sizes, where full-screen ones use -1 by -1, and the ad, error, reward and
 * listener interfaces that the ad classes in com.applovin.mediation.ads create and call back.
 */
class MaxAdFormat private constructor(val label: String, val displayName: String, val size: AppLovinSdkUtils.Size) {
    /** Banners keep their height on phones and grow to the leaderboard's on tablets. */
    fun getAdaptiveSize(context: Context): AppLovinSdkUtils.Size =
        if (this == BANNER && AppLovinSdkUtils.isTablet(context)) LEADER.size else size

    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER", "Banner", AppLovinSdkUtils.Size(320, 50))
        @JvmField val LEADER = MaxAdFormat("LEADER", "Leader", AppLovinSdkUtils.Size(728, 90))
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER", "Interstitial", AppLovinSdkUtils.Size(-1, -1))
        @JvmField val REWARDED = MaxAdFormat("REWARDED", "Rewarded", AppLovinSdkUtils.Size(-1, -1))
        @JvmField val REWARDED_INTERSTITIAL = MaxAdFormat("REWARDED_INTER", "Rewarded Interstitial", AppLovinSdkUtils.Size(-1, -1))
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN", "App Open", AppLovinSdkUtils.Size(-1, -1))
        @JvmField val NATIVE = MaxAdFormat("NATIVE", "Native", AppLovinSdkUtils.Size(-1, -1))
    }
}

interface MaxAd {
    val format: MaxAdFormat
    val adUnitId: String
    val networkName: String
    val placement: String?
    val revenue: Double
}

interface MaxError {
    val code: Int
    val message: String
}

interface MaxReward {
    val label: String
    val amount: Int
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
    fun onRewardedVideoStarted(ad: MaxAd) {}
    fun onRewardedVideoCompleted(ad: MaxAd) {}
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

fun interface MaxAdRequestListener {
    fun onAdRequestStarted(adUnitId: String)
}
