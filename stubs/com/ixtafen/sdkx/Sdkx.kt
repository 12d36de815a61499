// Stand-in for the vendor facade com.ixtafen.sdkx (not served by any registry): the called types
// and members only. The work is done by the app's own ads/component/SdkComponent (sdkX) and
// ads/component/AdsManager (ads), which implement SdkXComponent and AdsComponent.
package com.ixtafen.sdkx

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import ads.component.AdsManager
import ads.component.SdkComponent

enum class AdType { BANNER, SPLASH, NATIVE, INTERSTITIAL, VIDEO, OTHER }

enum class AdResult { FAIL, COMPLETE, REWARD }

enum class EventEndPoint { YF, ADJUST, FIREBASE, UMENG }

enum class LaunchAction { SHOW_POLICY, CHECK_PERMISSIONS, CHECK_REAL_NAME, CHECK_GAME_TIME, LOGIN }

data class AdRevenue(val value: Double, val currencyCode: String)

/** One ad event's data: max is the network's raw ad object. */
data class Ad(
    val type: AdType,
    val network: String,
    val adUnitId: String,
    val max: Any? = null,
    val revenue: AdRevenue? = null,
) {
    val networkName: String get() = network
    val rawInfo: Any? get() = max
}

/** Parameters of a native ad placement: the container it is drawn into. */
class NativeAdParams(val activity: Activity, val container: android.view.ViewGroup)

class Purchase(
    val type: String,
    val skuId: String,
    val price: String,
    val priceMicros: Long,
    val currencyCode: String,
    val orderId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
)

interface AdListener {
    fun onAdClicked(ad: Ad)
    fun onAdClosed(ad: Ad)
    fun onAdFailedToLoad(ad: Ad, e: Exception)
    fun onAdFailedToShow(ad: Ad, e: Exception)
    fun onAdLoaded(ad: Ad)
    fun onAdRequest(ad: Ad) {}
    fun onAdRevenue(ad: Ad)
    fun onAdRewarded(ad: Ad)
    fun onAdShown(ad: Ad)
}

/** Passes every event on to the wrapped listener. */
open class WrapAdListener(private val adListener: AdListener) : AdListener {
    override fun onAdClicked(ad: Ad) = adListener.onAdClicked(ad)
    override fun onAdClosed(ad: Ad) = adListener.onAdClosed(ad)
    override fun onAdFailedToLoad(ad: Ad, e: Exception) = adListener.onAdFailedToLoad(ad, e)
    override fun onAdFailedToShow(ad: Ad, e: Exception) = adListener.onAdFailedToShow(ad, e)
    override fun onAdLoaded(ad: Ad) = adListener.onAdLoaded(ad)
    override fun onAdRequest(ad: Ad) = adListener.onAdRequest(ad)
    override fun onAdRevenue(ad: Ad) = adListener.onAdRevenue(ad)
    override fun onAdRewarded(ad: Ad) = adListener.onAdRewarded(ad)
    override fun onAdShown(ad: Ad) = adListener.onAdShown(ad)
}

interface AdsComponent {
    fun disableAd(type: AdType?)
    fun getBannerHeight(): Int
    fun hasAd(type: AdType): Boolean
    fun hideBanner()
    fun hideNative()
    fun setAdListener(adListener: AdListener)
    fun showAd(type: AdType, callback: ((AdResult) -> Unit)? = null)
    fun showBanner(gravity: Int)
    fun showDebugger(activity: Activity)
    fun showNative(params: NativeAdParams)
    fun skipSplashAdOnce()
}

interface SdkXComponent {
    fun launchFlow(activity: AppCompatActivity, actions: List<LaunchAction>?, callback: (action: LaunchAction, result: Boolean) -> Unit)
    fun checkNetworkAvailable(activity: Activity): Boolean
    fun hasAdCard(): Boolean
    fun showAdCard(eventParams: Map<String, Any?>)
    fun getOnlineParam(key: String): String
    fun getChannel(): String
    fun getUniqueId(): String
    fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any?>? = null)
    fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any)
    fun showFeedback()
    fun showRateDialog(activity: Activity, byUser: Boolean)
    fun showRateDialog(activity: Activity, byUser: Boolean, theme: Int, callback: ((Any) -> Unit)? = null)
    fun showPrivatePolicy(activity: Activity)
    fun showTerms(activity: Activity)
    fun verifyPurchase(purchase: Purchase)
}

/** The facade's entry points hand on to the app's implementations. */
val sdkX: SdkXComponent get() = SdkComponent

val ads: AdsComponent get() = AdsManager
