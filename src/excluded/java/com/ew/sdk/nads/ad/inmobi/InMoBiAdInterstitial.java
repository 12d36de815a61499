/*
 * Shows InMobi full-screen interstitials through the InterstitialAdAdapter contract. loadAd needs
 * a current activity. With one, it starts the InMobi SDK if needed, parses the placement id from
 * the adId, and builds an interstitial with a new listener from createListener. It then requests
 * the ad. The listener's callbacks move the ready and loading flags that isReady reports and
 * forward events to adsListener. show records the page on the ad data and displays the last built
 * interstitial.
 */
package com.ew.sdk.nads.ad.inmobi;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMoBiAdInterstitial extends InterstitialAdAdapter {

    private final String logTag = "InMoBiAdInterstitial";
    private InMobiInterstitial interstitialAd;
    private String placementId;


    @Override
    public boolean isReady() {
        // Set true only by onAdLoadSucceeded and cleared by load failure, display failure or
        // display.
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            // Without a current activity no new ad is built. An interstitial from an earlier load,
            // if any, is loaded again below.
            if (BaseAgent.currentActivity != null) {
                if (!InMoBiAdSdk.init) {
                    InMoBiAdSdk.initAd();
                }

                // For "inmobi_987654" the placement id is 987654. Without an underscore the
                // previous placementId is reused, and if there is none, parsing throws into the
                // catch below.
                String[] arrs = ((AdBase) adData).adId.split("_");
                if (arrs.length > 1) {
                    placementId = arrs[1];
                }

                long place_id = Long.parseLong(placementId);
                interstitialAd = new InMobiInterstitial(BaseAgent.currentActivity, place_id, createListener());
            }

            if (interstitialAd != null) {
                // loading is set before load, so a load callback that clears it is not overwritten
                // afterwards.
                loading = true;
                interstitialAd.load();
                adsListener.onAdStartLoad(adData);
            }

        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, logTag + " start load error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (interstitialAd != null) {
                ((AdBase) adData).page = page;
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A throw from show is reported as an ad error; ready is not changed here.
            adsListener.onAdError(adData, logTag + "show  is error", e);
        }
    }

    /**
     * A fresh listener is built for every interstitial. All of its callbacks act on this adapter's
     * shared flags.
     */
    private InterstitialAdEventListener createListener() {
        return new InterstitialAdEventListener() {

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial interstitial, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(interstitial, adMetaInfo);
                ready = true;
                loading = false;
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdLoadSucceeded");
                }
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
                super.onAdLoadFailed(interstitial, status);
                ready = false;
                loading = false;
                adsListener.onAdError(adData, logTag + " failed to load:" + status.getMessage(), null);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial interstitial) {
                super.onAdDisplayFailed(interstitial);
                // A failed display clears ready, so isReady reports false until a later load
                // succeeds.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, logTag + " onAdDisplayFailed", null);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial interstitial, AdMetaInfo adMetaInfo) {
                super.onAdDisplayed(interstitial, adMetaInfo);
                // Once displayed the ad is consumed, so ready drops until the next successful
                // load.
                ready = false;
                loading = false;
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdDisplayed");
                }
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> mp) {
                super.onAdClicked(interstitial, mp);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdClicked");
                }
                // Clears the static confi field before the click reaches adsListener.
                InterstitialAdAdapter.confi = null;
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdImpression(InMobiInterstitial interstitial) {
                super.onAdImpression(interstitial);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdImpression");
                }
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial interstitial) {
                super.onAdWillDisplay(interstitial);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdWillDisplay");
                }
            }

            @Override
            public void onAdDismissed(InMobiInterstitial interstitial) {
                super.onAdDismissed(interstitial);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdDismissed");
                }
                // Only the close is reported; the flags were already cleared when the ad was
                // displayed.
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial interstitial) {
                super.onUserLeftApplication(interstitial);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onUserLeftApplication");
                }
            }
        };
    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
