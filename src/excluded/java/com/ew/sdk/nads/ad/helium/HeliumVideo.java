/*
 * Adapts a Helium rewarded placement to the VideoAdAdapter contract. The flow matches the Helium
 * interstitial adapter. loadAd waits for HeliumSDK's initialization flag, maps the adId to a
 * placement, and builds a fresh HeliumRewardedAd wired to the listener field. That listener keeps
 * the ready and loading flags in step with cache, show and close results and forwards them to
 * adsListener. It also reports rewards and copies the winning bid price into the ad data's score.
 */
package com.ew.sdk.nads.ad.helium;

import android.text.TextUtils;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.fineboost.utils.DLog;

import java.util.HashMap;
import java.util.Map;

public class HeliumVideo extends VideoAdAdapter {

    /**
     * Null until a load passes both checks; each later load replaces it.
     */
    private HeliumRewardedAd rewardedAd;

    @Override
    public boolean isReady() {
        if (rewardedAd == null) {
            if (DLog.isDebug()) {
                DLog.d("HeliumVideo isReady_heliumRewardedAd is null! ");
            }
            return false;
        }
        // Readiness comes from the Helium object, not from the inherited ready flag.
        return rewardedAd.readyToShow();
    }

    @Override
    public void loadAd() {
        try {
            // Until HeliumSDK's success callback has run, every load fails here with loading
            // cleared, and no ad object is built.
            if (!HeliumSDK.isHeliumInitialized) {
                adsListener.onAdError(adData, "HeliumSDK initialization is in progress. No result has been found yet. This load return! ", null);
                loading = false;
                return;
            }

            // getPlacement keeps the text after the first underscore, e.g. "hl_reward" gives
            // "reward".
            String placement= HeliumSDK.getPlacement(((AdBase) adData).adId);
            if(TextUtils.isEmpty(placement)) {
                adsListener.onAdError(adData, "Error: adId is null! ", null);
                loading = false;
                return;
            }

            rewardedAd = new HeliumRewardedAd(placement, listener);
            // The start event reaches listeners before load is requested.
            adsListener.onAdStartLoad(adData);
            rewardedAd.clearLoaded();
            rewardedAd.load();

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
            // Clears loading so the adapter does not stay in a loading state after the failure.
            loading = false;
            adsListener.onAdError(adData, "HeliumVideo loadAd Exception: " + e.getMessage(), null);
        }
    }

    @Override
    public void show(String page) {
        // The superclass show is called first, whether or not an ad object exists.
        super.show(page);
        try {
            if (rewardedAd != null) {
                rewardedAd.show();
            } else {
                if (DLog.isDebug()) {
                    DLog.d("HeliumVideo show_heliumRewardedAd is null! ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /**
     * Shared by every rewarded ad this adapter creates. Cache errors, show results and close
     * results all clear loading.
     */
    private HeliumRewardedAdListener listener = new HeliumRewardedAdListener() {
        @Override
        public void didCache(String placementName, HeliumAdError error) {
            if (error != null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "didCache_HeliumAdError: " + error.getMessage(), null);
            } else {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
        }

        @Override
        public void didShow(String placementName, HeliumAdError error) {
            if (error != null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "didShow_HeliumAdError: " + error.getMessage(), null);
            } else {
                // A shown ad cannot be shown again, so ready is cleared even on success.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }
        }

        @Override
        public void didClose(String placementName, HeliumAdError error) {
            if (error != null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "didClose_HeliumAdError: " + error.getMessage(), null);
            } else {
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }
        }

        @Override
        public void didReceiveReward(String placementName, String rewardLabel) {
            // The reward is reported on its own callback, independent of the close event, and the
            // label is not passed on.
            adsListener.onRewarded(adData);
        }

        @Override
        public void didReceiveWinningBid(String placementName, HashMap<String, String> winningBidInfo) {
            // The "price" value is parsed into the ad data's score, so "0.8" becomes 0.8. Other
            // entries are only logged.
            for (Map.Entry<String, String> entry : winningBidInfo.entrySet()) {
                if (entry.getKey().equals("price")) {
                    ((AdsData) adData).score = Double.valueOf(entry.getValue());
                    if (DLog.isDebug()) {
                        DLog.d("HeliumVideo bidPrice: " + entry.getValue());
                    }
                }
            }
            if (DLog.isDebug()) {
                DLog.d("HeliumVideo didReceiveWinningBid: " + winningBidInfo.toString());
            }
        }

    };

    @Override
    public String getName() {
        return "helium";
    }

}
