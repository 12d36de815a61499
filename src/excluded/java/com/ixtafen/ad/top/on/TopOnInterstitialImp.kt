/*
 * Serves full-screen ads from a TopOn interstitial, with an optional TopOn native ad shown inside
 * an InterstitialDialog as an alternative. Both ads start loading at construction, and
 * interstitial callbacks are forwarded to AdInterstitial hooks. hasAdImp reports an ad when either
 * source is ready, and show chooses between them by eCPM when both are. innerResetInterstitial
 * swaps in a new ATInterstitial with the same unit id and listener. The native network callbacks
 * on this class do nothing.
 */
package com.ixtafen.ad.top.on

import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.ixtafen.ad.base.AdInterstitial
import com.ixtafen.ad.base.util.Log
import com.ixtafen.ad.top.on.custom.InterstitialDialog

class TopOnInterstitialImp(
    activity: FragmentActivity,
    private val unitId: String,
    nativeId: String?
) : AdInterstitial(activity), ATInterstitialListener, ATNativeNetworkListener {

    private var interstitialAd = ATInterstitial(activity, unitId)
    private var nativeAd: TopOnNativeImp? = nativeId?.let { TopOnNativeImp(activity, it, -1, -1) }

    init {
        // Registers this object for native network events; the matching overrides below are empty.
        nativeAd?.setExtraListener(this)

        interstitialAd.setAdListener(this)
        interstitialAd.load()
    }

    private fun hasRealInterstitial(): Boolean {
        // A ready status also needs a non-null checkAdStatus result; null counts as not ready.
        return interstitialAd.isAdReady && interstitialAd.checkAdStatus()?.isReady == true
    }

    private fun showNative(activity: FragmentActivity) {
        nativeAd?.let {
            InterstitialDialog(activity, it).show(activity.supportFragmentManager)
            // The native ad starts reloading right after its dialog is shown, so a later show can
            // find one loaded.
            it.reloadAd()
        }
    }

    override fun destroyInterstitial(activity: FragmentActivity?) {
        nativeAd?.destroyNative()
        nativeAd?.setExtraListener(null)
    }

    override fun hasAdImp(): Boolean {
        return hasRealInterstitial() || nativeAd?.hasAd() == true
    }

    override fun innerResetInterstitial(activity: FragmentActivity) {
        // The replacement object needs the listener and a load call again, or its events and ad
        // would never arrive.
        interstitialAd = ATInterstitial(activity, unitId)
        interstitialAd.setAdListener(this)
        interstitialAd.load()
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        onAdClicked(network)
        Log.i?.info(TAG, "广告被点击", network)
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        onAdClose(network)
        Log.i?.info(TAG, "广告关闭", network)
        adInfo ?: return
        // Interstitial revenue is reported when the ad closes, while the banner reports it on show
        // or refresh.
        onAdRevenue(network, adInfo.publisherRevenue.toDouble(), adInfo.currency, adInfo.networkPlacementId, adInfo)
    }

    override fun onInterstitialAdLoadFail(adError: AdError?) {
        onAdLoadFailed()
        Log.i?.info(TAG, "广告加载失败", adError?.code, adError?.desc)
    }

    override fun onInterstitialAdLoaded() {
        onAdLoaded()
        Log.i?.info(TAG, "广告加载成功")
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
        val network = TopOnHelper[adInfo?.networkFirmId]
        onAdShow(network)
        Log.i?.info(TAG, "广告展示", network)
    }

    override fun reloadAd() {
        interstitialAd.load()
    }

    override fun show(activity: FragmentActivity?) {
        activity ?: return
        // Copied into a local val so the null check below can smart-cast it for the
        // nativeAd.nativeAd access.
        val nativeAd = nativeAd

        // Both are ready: show whichever has the higher eCPM
        if (hasRealInterstitial() && nativeAd?.hasAd() == true) {
            // A missing eCPM counts as 0.0. Ties go to the native ad, so 1.2 vs 1.2 shows native.
            // When both are 0.0 the native ad is shown.
            val ecpm = interstitialAd.checkAdStatus()?.atTopAdInfo?.ecpm ?: 0.0
            // A null status or missing ecpm counts as 0.0 here as well.
            val cpmNative = nativeAd.nativeAd.checkAdStatus()?.atTopAdInfo?.ecpm ?: 0.0
            if (ecpm > cpmNative) {
                interstitialAd.show(activity)
            } else {
                showNative(activity)
            }
            return
        }
        // When the interstitial isn't ready, showNative runs even if the native ad has nothing
        // loaded; it returns without doing anything only when nativeAd is null.
        if (hasRealInterstitial()) {
            interstitialAd.show(activity)
        } else {
            showNative(activity)
        }
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {}

    override fun onInterstitialAdVideoError(adError: AdError?) {}

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {}

    override fun onNativeAdLoadFail(adError: AdError?) {}

    override fun onNativeAdLoaded() {}

    companion object {
        private const val TAG = "TopOnInterstitial"
    }
}
