// Stand-in for the maker's sdkx splash classes (com.ixtafen.ads.MaxSplashAd and HotSplashAd),
// which no registry serves: MAX app-open ad at cold start, MAX interstitial on return from the
// background. Both follow the process lifecycle.
package com.ixtafen.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ads.component.BaseAdWrapper
import ads.component.toAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType

/** Reports a MAX full-screen ad's events to the sdkx listener and the pending show callback. */
private class FullScreenEvents(
    private val wrapper: BaseAdWrapper,
    private val ad: Ad,
    private val listener: AdListener,
    private val reload: () -> Unit,
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = listener.onAdLoaded(ad.toAd())
    override fun onAdDisplayed(ad: MaxAd) = listener.onAdShown(ad.toAd())
    override fun onAdHidden(ad: MaxAd) {
        listener.onAdClosed(ad.toAd())
        wrapper.deliverResult(AdResult.COMPLETE)
        reload()
    }
    override fun onAdClicked(ad: MaxAd) = listener.onAdClicked(ad.toAd())
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
        listener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        listener.onAdFailedToShow(this.ad, Exception("errCode:${error.code} msg:${error.message}"))
        wrapper.deliverResult(AdResult.FAIL)
        reload()
    }
}

/** A process-lifecycle observer only by type (the SDK unregisters it); it watches no event. */
class MaxSplashAd(activity: Activity, adUnitId: String, listener: AdListener) :
    BaseAdWrapper(activity, adUnitId, listener), LifecycleObserver {
    private val ad = Ad(AdType.SPLASH, "applovinMax", adUnitId)
    private val appOpenAd = MaxAppOpenAd(adUnitId, activity)

    init {
        appOpenAd.setListener(FullScreenEvents(this, ad, listener) { appOpenAd.loadAd() })
        appOpenAd.setRevenueListener { listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD"))) }
        appOpenAd.loadAd()
    }

    val isReady: Boolean get() = appOpenAd.isReady

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (isReady) {
            setPendingCallback(callback)
            appOpenAd.showAd()
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    fun scheduleRetry(delayMillis: Long) {
        getHandler().postDelayed({ if (isReady) show() }, delayMillis)
    }
}

class HotSplashAd(activity: Activity, adUnitId: String, listener: AdListener) :
    BaseAdWrapper(activity, adUnitId, listener), LifecycleEventObserver {
    private val ad = Ad(AdType.SPLASH, "applovinMax", adUnitId)
    private val interstitial = MaxInterstitialAd(adUnitId, activity)
    private var wentBackground = false

    init {
        interstitial.setListener(FullScreenEvents(this, ad, listener) { interstitial.loadAd() })
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        interstitial.loadAd()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            wentBackground = true
        } else if (event == Lifecycle.Event.ON_START && wentBackground) {
            wentBackground = false
            show()
        }
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (interstitial.isReady) {
            setPendingCallback(callback)
            interstitial.showAd()
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }
}
