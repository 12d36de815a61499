/*
 * Wraps a Helium interstitial placement in the InterstitialAdAdapter contract. loadAd refuses to
 * run until HeliumSDK reports a finished initialization. It then turns the configured adId into a
 * Helium placement and builds a new HeliumInterstitialAd bound to the listener field. Results
 * arrive later in that listener, which updates the inherited ready and loading flags and forwards
 * each event to adsListener. show and isReady act on the most recently built ad object, and the
 * winning-bid callback copies the bid price into the ad data's score.
 */
package com.ew.sdk.nads.ad.helium;

import android.text.TextUtils;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAdListener;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.fineboost.utils.DLog;

import java.util.HashMap;
import java.util.Map;

public class HeliumInterstital extends InterstitialAdAdapter {

    /**
     * Replaced on every load that gets past both checks in loadAd and null until the first one,
     * which is why isReady and show test it.
     */
    private HeliumInterstitialAd heliumAd;

    @Override
    public boolean isReady() {
        if (heliumAd == null) {
            if (DLog.isDebug()) {
                DLog.d("HeliumInterstital isReady_heliumInterstitialAd is null! ");
            }
            return false;
        }
        // Asks the Helium object rather than the inherited ready flag that the listener maintains.
        return heliumAd.readyToShow();
    }

    @Override
    public void loadAd() {
        try {
            // The flag turns true only in HeliumSDK's success callback. A load made before that,
            // or after a failed start, ends here with an error and loading cleared.
            if (!HeliumSDK.isHeliumInitialized) {
                adsListener.onAdError(adData, "HeliumSDK initialization is in progress. No result has been found yet. This load return! ", null);
                loading = false;
                return;
            }
            // For an adId such as "hl_abc" the placement is "abc"; an empty result means the adId
            // was null or empty.
            String placement= HeliumSDK.getPlacement(((AdBase) adData).adId);
            if(TextUtils.isEmpty(placement)) {
                adsListener.onAdError(adData, "Error: adId is null! ", null);
                loading = false;
                return;
            }
            heliumAd = new HeliumInterstitialAd(placement, listener);
            // The start event is reported before load, so listeners see it ahead of any didCache
            // result.
            adsListener.onAdStartLoad(adData);
            heliumAd.clearLoaded();
            heliumAd.load();

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
            // Clears loading so the adapter is not left waiting for a callback after the
            // exception.
            loading = false;
            adsListener.onAdError(adData, "HeliumInterstital loadAd Exception: " + e.getMessage(), null);
        }
    }

    @Override
    public void show(String page) {
        // super.show(page) runs before the null check, so it is called even when no ad object
        // exists.
        super.show(page);
        try {
            if (heliumAd != null) {
                heliumAd.show();
            } else {
                if (DLog.isDebug()) {
                    DLog.d("HeliumInterstital show_heliumInterstitialAd is null! ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /**
     * One listener serves every ad object this adapter builds. Each callback clears loading, and
     * only an error-free didCache sets ready to true.
     */
    private HeliumInterstitialAdListener listener = new HeliumInterstitialAdListener() {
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
                // A shown ad is spent, so ready drops on success as well as on error.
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
        public void didReceiveWinningBid(String placementName, HashMap<String, String> winningBidInfo) {
            // Only the "price" entry is used: for {"price":"1.25"} the ad data's score becomes
            // 1.25. The whole map is logged below when debug logging is on.
            for (Map.Entry<String, String> entry : winningBidInfo.entrySet()) {
                if (entry.getKey().equals("price")) {
                    ((AdsData) adData).score = Double.valueOf(entry.getValue());
                    if (DLog.isDebug()) {
                        DLog.d("HeliumInterstital bidPrice: " + entry.getValue());
                    }
                }
            }
            if (DLog.isDebug()) {
                DLog.d("HeliumInterstital didReceiveWinningBid: " + winningBidInfo.toString());
            }
        }

    };

    @Override
    public String getName() {
        return "helium";
    }

}
