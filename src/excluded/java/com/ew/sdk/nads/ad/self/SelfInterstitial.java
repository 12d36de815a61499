/*
 * Adapts the shared adboost InterstitialAd to the interstitial adapter contract and reports its
 * events through adsListener using an AdsData tagged "interstitial". The first loadAd fetches the
 * InterstitialAd instance and attaches a listener, and every loadAd reports a start and asks it to
 * load. Only that listener sets or clears ready, and both isReady overloads just return it,
 * ignoring the page. show stores the page on adData and then loads and shows.
 */
package com.ew.sdk.nads.ad.self;

import com.ew.sdk.adboost.InterstitialAd;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.AdModel;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.fineboost.utils.DLog;

public class SelfInterstitial extends InterstitialAdAdapter {

    private static SelfInterstitial instance;

    private InterstitialAd interstitialAd;

    private SelfInterstitial() {
        adData = new AdsData(getName(), "interstitial");
        adData.adId = getName();
    }

    public static SelfInterstitial getInstance() {
        if (instance == null) {
            instance = new SelfInterstitial();
        }
        return instance;
    }


    @Override
    public String getName() {
        return "fineadboost";
    }


    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isReady(String page) {
        return ready;
    }

    @Override
    public void loadAd() {
        // onAdInit and attaching the listener happen only once for the adapter instance.
        if (interstitialAd == null) {
            adsListener.onAdInit(adData);
            interstitialAd = InterstitialAd.getInstance();
            interstitialAd.setAdListener(createListener());
        }
        if (DLog.isDebug()) {
            DLog.d("SelfInterstitial - loadAd()");
        }
        // loading is never set to true here; only the listener callbacks clear it.
        adsListener.onAdStartLoad(adData);
        interstitialAd.loadAd();
    }


    @Override
    public void show(String page) {
        try {
            if(interstitialAd!=null){
                ((AdBase)adData).page = page;
                // Every show issues a load request first; any exception from either call is logged
                // and swallowed, and no error callback reaches the caller.
                interstitialAd.loadAd();
                interstitialAd.show(page);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdClicked(AdModel adModel) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdClosed(AdModel adModel) {
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdFaild(AdModel adModel, int code, String msg) {
                // ready and loading are cleared before notifying, so isReady is already false
                // inside onAdError.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "自有广告加载失败：" + code + "," + msg, null);
            }

            @Override
            public void onAdLoaded(AdModel adModel) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdExpose(AdModel adModel) {
                adsListener.onAdShow(adData);
            }
        };
    }
}
