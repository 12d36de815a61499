/*
 * Wraps an interstitial ad for the adapter framework. loadAd reports init, starts the ad SDK if it
 * has not been started, builds a new ad object with its listener, then requests an ad and reports
 * that loading began. The listener callbacks set the ready and loading flags and pass load
 * success, failure, clicks, shows and closes on to adsListener. isReady just reads the flag those
 * callbacks and show maintain.
 */
package com.ew.sdk.nads.ad.a4g;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.ad.admob.AdMobSDK;
import com.ew.sdk.nads.ad.admob.AdRequestHelper;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class A4GInterstitial extends InterstitialAdAdapter {
    private InterstitialAd interstitialAd;

    @Override
    public boolean isReady(){
        return this.ready;
    }

    @Override
    public void loadAd(){
        try{
            adsListener.onAdInit(adData);
            if (!AdMobSDK.isAdmobSDKInit) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            // Each load replaces the previous ad object, and the listener is attached to the new
            // one, so callbacks from the old one no longer come through this path.
            interstitialAd = new InterstitialAd(AppStart.mApp);
            interstitialAd.setAdListener(createAdListener());
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("A4GInterstitial initAd is Exception", e);
        }

        // A failure in the first block is only logged. This block then runs with whatever
        // interstitialAd holds, and any exception here reaches the caller through onAdError.
        try{
            interstitialAd.setAdUnitId(((AdBase) adData).adId);
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            interstitialAd.loadAd(adRequest);
            // Loading has only been requested at this point; the result arrives later through
            // onAdLoaded or onAdFailedToLoad.
            adsListener.onAdStartLoad(adData);
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("A4GInterstitial loadAd is Exception", e);
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "loadAd Exception: " + e.getMessage(), null);
        }
    }

    @Override
    public void show(String page){
        try{
            // Does nothing before the first loadAd. Ready is cleared right after show, so each
            // loaded ad is shown once.
            if (interstitialAd != null) {
                ((AdBase) adData).page = page;
                interstitialAd.show();
                ready = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("A4GInterstitial show is Exception", e);
        }
    }

    @Override
    public String getName() {
        return "a4g";
    }


    private AdListener createAdListener(){
        AdListener adListener = new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing also clears ready, in case show was not the path that did so.
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Both flags are cleared, leaving the adapter neither ready nor loading.
                ready = false;
                loading = false;
                // The error text joins the code and the message, so code 3 with message "No fill"
                // becomes "3 No fill".
                adsListener.onAdError(adData,  loadAdError.getCode() + " " + loadAdError.getMessage(), null);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // From here isReady returns true until show or onAdClosed clears the flag.
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdOpened() {
                // Opening is reported as a show, unlike the banner, which reports opening as a
                // click; clicks arrive through onAdClicked.
                super.onAdOpened();
                adsListener.onAdShow(adData);
            }
        };
        return adListener;
    }
}
