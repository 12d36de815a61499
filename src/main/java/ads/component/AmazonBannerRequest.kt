/*
 * Requests an Amazon bid for one banner slot, then starts the AppLovin MAX banner load, passing
 * the Amazon response or error to it as a local extra parameter. The ad size is fixed at
 * construction from the MAX leader or banner format.
 */
package ads.component

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.ixtafen.ads.runOnMainThread

class AmazonBannerRequest(slotId: String, isLeaderBoard: Boolean) {
  private val adSize: DTBAdSize

  init {
    val format = if (isLeaderBoard) MaxAdFormat.LEADER else MaxAdFormat.BANNER
    val size = format.size
    adSize = DTBAdSize(size.width, size.height, slotId)
  }

  fun loadBanner(bannerAd: BannerAdWrapper) {
    val adLoader = DTBAdRequest()
    adLoader.setSizes(adSize)
    adLoader.loadAd(AmazonAdCallback(bannerAd))
  }

  private class AmazonAdCallback(private val bannerAd: BannerAdWrapper) : DTBAdCallback {
    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
      bannerAd.getBannerView()?.let {
        // Both outcomes end in loadAd on the main thread, so a failed Amazon request still loads
        // the MAX banner. If the wrapper has no view, nothing loads.
        runOnMainThread {
          it.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
          it.loadAd()
        }
      }
    }

    override fun onFailure(adError: AdError) {
      bannerAd.getBannerView()?.let {
        runOnMainThread {
          it.setLocalExtraParameter("amazon_ad_error", adError)
          it.loadAd()
        }
      }
    }
  }
}
