package ads.banner

/** The ad bases and SdkxAdapter name the app's ad types under these names. */
typealias AdType = ads.AdType
typealias PlacementType = ads.AdType

/** Online parameter and statistics keys of the ad layer. */
object AdConfigKeys {
    const val bannerSwitchKey = "banner_switch"
    const val interstitialSwitchKey = "interstitial_switch"
    const val rewardSwitchKey = "reward_switch"
    const val splashSwitchKey = "splash_switch"
    const val nativeSwitchKey = "native_switch"
    const val interstitialIntervalKey = "interstitial_ad"
    const val statsGroupKey = "ad_stats"
    const val bannerShowCountKey = "banner_show_count"
    const val interstitialShowCountKey = "interstitial_show_count"
    const val splashShowCountKey = "splash_show_count"
    const val nativeShowCountKey = "native_show_count"
    const val rewardShowCountKey = "reward_show_count"
}

object BannerConfig {
    const val switchKey = AdConfigKeys.bannerSwitchKey
}
