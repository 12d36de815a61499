/*
 * Wraps one shared BannerAdView from the adboost library as a banner adapter and forwards its
 * events to adsListener using a fixed AdsData tagged "banner". loadAd builds the view and its
 * listener on the first call only. Each call then sets the size from AdConfigService.banner_style
 * and starts a load, and the listener sets ready and clears loading when the load finishes.
 * getBannerView uses up the current ad by clearing ready, so isReady stays false until the next
 * onAdLoaded.
 */
package com.ew.sdk.nads.ad.self;

import android.view.View;

import com.ew.sdk.adboost.AdSize;
import com.ew.sdk.adboost.BannerAdView;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.AdModel;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.fineboost.core.plugin.AppStart;

/**
 * <pre>
 * 自有横幅广告
 *
 * </pre>
 */
public class SelfBanner extends BannerAdAdapter{
    private static SelfBanner instance;
    private BannerAdView bannerView;

    /**
     * Private so that instances come only from getInstance; adId reuses the network name
     * "fineadboost".
     */
    private SelfBanner() {
        adData = new AdsData(getName(),"banner");
        adData.adId = getName();
    }

    public  static  SelfBanner getInstance(){
        if(instance == null){
            instance = new SelfBanner();
        }
        return  instance;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public boolean isReady() {
        // All three must hold: the flag set by onAdLoaded, a created view, and the view's own
        // readiness.
        return ready && bannerView != null && bannerView.isReady();
    }

    @Override
    public void loadAd() {
        // The view and its listener are built once and reused for later loads, so onAdInit fires
        // only on the first load.
        if(bannerView == null){
            adsListener.onAdInit(adData);
            bannerView = new BannerAdView(AppStart.mApp);
            bannerView.setAdListener(createListener());
        }
        // Style 0 selects the fixed BANNER size and any other value selects SMART_BANNER; the size
        // is applied again before every load.
        if(AdConfigService.banner_style == 0){
            bannerView.setAdSize(AdSize.BANNER);
        }else{
            bannerView.setAdSize(AdSize.SMART_BANNER);
        }
        loading = true;
        bannerView.loadAd();
        adsListener.onAdStartLoad(adData);
    }


    @Override
    public View getBannerView() {
        ready = false;//上次广告已使用
        if(bannerView != null){
            bannerView.showAd();
        }
        // showAd has already run even when null is returned; the view is handed out only if the
        // adboost data holds a self banner ad.
        if(DataAdapter.hasSelfAd("banner",null)){
            return bannerView;
        }
        return null;
    }

    private AdListener createListener(){
        return  new AdListener() {
            @Override
            public void onAdClicked(AdModel adModel) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdFaild(AdModel adModel,int code,String msg) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData,"自有广告加载失败："+code+","+msg,null);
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
