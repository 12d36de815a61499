package callback

import ads.AdType
import com.ixtafen.sdkx.AdResult

/** A show's result, as the sdkx ad wrappers report it. */
typealias ResultCallback = (AdResult) -> Unit

/**
 * Ad events as the ad bases report them. The app listens to the first six; the others are the same
 * events under the names that the bases and SdkxAdapter call.
 */
interface AdCallback {
    fun onAdLoaded(adUnit: String?, adType: AdType)
    fun onAdFailed(adUnit: String?, adType: AdType)
    fun onAdClicked(adUnit: String?, adType: AdType)
    fun onAdShown(adUnit: String?, adType: AdType)
    fun onAdClosed(adUnit: String?, adType: AdType)
    fun onPaidEvent(adType: AdType, adProvider: String, revenue: Double, currency: String, adUnit: String, ad: Any?)

    fun onAdFilled(adUnit: String?, adType: AdType) = onAdLoaded(adUnit, adType)
    fun onAdRewarded(adUnit: String?, adType: AdType) {}
    fun trackClick(adUnit: String?, adType: AdType) = onAdClicked(adUnit, adType)
    fun onAdRevenue(adType: AdType, adProvider: String, revenue: Double, currency: String, adUnit: String, ad: Any?) =
        onPaidEvent(adType, adProvider, revenue, currency, adUnit, ad)
    fun trackRevenue(adType: AdType, adProvider: String, revenue: Double, currency: String, adUnit: String, ad: Any?) =
        onPaidEvent(adType, adProvider, revenue, currency, adUnit, ad)
}
