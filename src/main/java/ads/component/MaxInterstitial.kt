/*
 * Drives an AppLovin MAX interstitial and translates its callbacks into the shared Ad and
 * AdListener events. The constructor wires the revenue, request and lifecycle listeners onto the
 * MAX ad. load() starts a request on a background executor, and show() stores the result callback
 * only when an ad is ready. After the ad is closed it reloads at once. After a load or display
 * failure it reloads after a growing delay, and the attempt counter for that delay resets on each
 * successful load.
 */
package ads.component

import android.app.Activity
import callback.ResultCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.ads.backgroundExecutor
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

open class MaxInterstitial(activity: Activity, adUnitId: String, listener: AdListener) :
    BaseAdWrapper(activity, adUnitId, listener) {

    private val hostActivity: Activity = activity
    private val adListener: AdListener = listener
    private val ad: Ad = Ad(AdType.INTERSTITIAL, "applovinMax", adUnitId)
    private val maxAd = MaxInterstitialAd(adUnitId, activity)

    init {
        maxAd.setRevenueListener { ad ->
            forwardRevenue(ad);
        }
        maxAd.setRequestListener { it ->
            forwardRequest(it);
        }
        maxAd.setListener(object : MaxAdListener {
            // The attempt counter belongs to this listener instance, so backoff state is shared
            // between load failures and display failures.
            private var retryAttempt = getRetryBase()
            override fun onAdClicked(ad: MaxAd) {
                adListener.onAdClicked(ad.toAd())
            }

            override fun onAdHidden(ad: MaxAd) {
                // Posting to the handler queues the next load so that a fresh ad is usually ready
                // by the next show().
                getHandler().post { maxAd.loadAd() }
                adListener.onAdClosed(ad.toAd())
                deliverResult(AdResult.COMPLETE)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                scheduleRetry(error)
                val message = "errCode:${error.code} msg:${error.message}"
                // `ad` here is the class's own Ad, because this callback receives no MaxAd.
                adListener.onAdFailedToLoad(ad, Exception(message))
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                scheduleRetry(error)
                val message = "errCode:${error.code} msg:${error.message}"
                // The qualified name is needed because the `ad` parameter shadows the field.
                adListener.onAdFailedToShow(this@MaxInterstitial.ad, Exception(message))
                deliverResult(AdResult.FAIL)
                setPendingCallback(null)
            }

            // Reloads after an exponential backoff with random jitter
            private fun scheduleRetry(error: MaxError) {
                // The attempt value is read before it is incremented and is capped by the retry
                // limit. For example, attempt 3 gives 2^3 = 8 s, which is 8000 ms, multiplied by
                // the error-type factor, plus 0 to 1999 ms of jitter.
                val retryDelay =
                    TimeUnit.SECONDS.toMillis(2.0.pow(min(getRetryLimit(), retryAttempt++)).toLong()) *
                            getErrorType(error) +
                            (Math.random() * 2000).toLong()
                getHandler().postDelayed({
                    maxAd.loadAd()
                }, retryDelay)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                adListener.onAdShown(ad.toAd())
            }

            override fun onAdLoaded(ad: MaxAd) {
                // A successful load restarts the backoff from the base value.
                retryAttempt = getRetryBase()
                adListener.onAdLoaded(ad.toAd())
            }
        })
    }

    private fun forwardRevenue(ad: MaxAd) {
        adListener.onAdRevenue(
            ad.toAd().copy(
                revenue = AdRevenue(ad.revenue, "USD")
            )
        )
    }

    private fun forwardRequest(it: String) {
        adListener.onAdRequest(
            ad.copy(adUnitId = it)
        )
    }

    override fun show(callback: ResultCallback?) {
        if (isReady) {
            setPendingCallback(callback)
            maxAd.showAd()
        } else {
            // When no ad is ready, the callback is not stored and fails immediately.
            callback?.invoke(AdResult.FAIL)
        }
    }

    open val isReady: Boolean
        get() = maxAd.isReady

    open fun load() {
        backgroundExecutor().execute {
            maxAd.loadAd()
        }
    }
}
