/*
 * Wraps one AppLovin MAX rewarded ad: it loads the ad through the executor, shows it only when
 * ready, and reports the outcome to the callback passed to show. show stores that callback in the
 * base class, and the MAX listener later delivers REWARD, COMPLETE or FAIL through deliverResult.
 * Failed loads and displays reload with exponential backoff, while a hidden ad reloads at once.
 * The first loaded ad's revenue is saved as an eCPM, both to preferences and as a user property.
 */
package ads.component

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtafen.ads.getExecutor
import com.ixtafen.ads.getPrefs
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.EventEndPoint
import java.util.concurrent.TimeUnit
import kotlin.math.min

class RewardedAdWrapper(private val activity: Activity, adUnitId: String, private val listener: AdListener) : BaseAdWrapper(activity, adUnitId, listener) {
  private val ad = Ad(AdType.VIDEO, "applovinMax", adUnitId)
  private val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
  /**
   * True once an eCPM is stored in preferences, so the eCPM is recorded only on the first load
   * across app runs.
   */
  private var ecpmRecorded = getPrefs(activity).contains("sdkx_ecpm_1")

  init {
    rewardedAd.setRevenueListener { reportRevenue(it) }
    rewardedAd.setRequestListener { reportRequest(it) }
    rewardedAd.setListener(object : MaxRewardedAdListener {
      // Set by onUserRewarded, then read and reset in onAdHidden, so a display reports REWARD only
      // if the user was rewarded during it.
      private var rewarded = false
      private var retryCount = 0
      init { retryCount = getRetryBase() }

      private fun reloadOnHidden(ad: MaxRewardedAd) {
        ad.loadAd()
      }

      private fun reloadOnFailure(ad: MaxRewardedAd) {
        ad.loadAd()
      }

      private fun scheduleRetry(error: MaxError) {
        // Exponential backoff with random jitter.
        val exponent = min(getRetryLimit(), retryCount++)
        val exponential = Math.pow(2.0, exponent.toDouble())
        // The delay is 2^exponent seconds times getErrorType(error), plus up to 2 s of jitter. For
        // example, the first failure with a multiplier of 1 waits 4 s plus jitter.
        val delay = TimeUnit.SECONDS.toMillis(exponential.toLong()) * getErrorType(error) + (Math.random() * 2000L).toLong()
        getHandler().postDelayed({ reloadOnFailure(rewardedAd) }, delay)
      }

      override fun onAdLoaded(ad: MaxAd) {
        retryCount = getRetryBase()
        listener.onAdLoaded(ad.toAd())
        if (!ecpmRecorded) {
          ecpmRecorded = true
          // Revenue of one impression times 1000; for example, 0.002 gives an eCPM of 2.0.
          val ecpm = (ad.revenue.toFloat()) * 1000
          val sp = getPrefs(rewardedAd.activity).edit()
          sp.putFloat("sdkx_ecpm_1", ecpm)
          sp.apply()
          SdkComponent.setUserProperty(EventEndPoint.YF, "ecpm_1", ecpm)
        }
      }

      override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        scheduleRetry(error)
        val message = "errCode:" + error.code + " msg:" + error.message
        listener.onAdFailedToLoad(ad, Exception(message))
      }

      override fun onAdClicked(ad: MaxAd) = listener.onAdClicked(ad.toAd())

      override fun onAdDisplayed(ad: MaxAd) {
        listener.onAdShown(ad.toAd())
      }

      override fun onAdHidden(ad: MaxAd) {
        getHandler().post { reloadOnHidden(rewardedAd) }
        listener.onAdClosed(ad.toAd())
        deliverResult(if (rewarded) AdResult.REWARD else AdResult.COMPLETE)
        rewarded = false
      }

      override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        scheduleRetry(error)
        val message = "errCode:" + error.code + " msg:" + error.message
        listener.onAdFailedToShow(ad, Exception(message))
        // FAIL goes to the stored callback, while onAdHidden is the path for REWARD or COMPLETE.
        deliverResult(AdResult.FAIL)
      }

      override fun onUserRewarded(ad: MaxAd, maxReward: MaxReward) {
        listener.onAdRewarded(ad.toAd())
        rewarded = true
      }
    })
  }

  private fun reportRevenue(ad: MaxAd) {
    listener.onAdRevenue(ad.toAd().copy(revenue = AdRevenue(ad.revenue, "USD")))
  }

  private fun reportRequest(adUnitId: String) {
    listener.onAdRequest(ad.copy(adUnitId = adUnitId))
  }

  fun isReady() = rewardedAd.isReady

  fun load() {
    // Load via the executor.
    getExecutor().execute {
      reloadAd()
    }
  }

  private fun reloadAd() {
    rewardedAd.loadAd()
  }

  override fun show(callback: ((AdResult) -> Unit)?) {
    if (isReady()) {
      setPendingCallback(callback)
      rewardedAd.showAd()
    } else {
      // An ad that is not ready fails at once, and no callback is stored.
      callback?.invoke(AdResult.FAIL)
    }
  }
}
