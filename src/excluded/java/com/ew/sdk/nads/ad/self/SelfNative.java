/*
 * Adapts the adboost NativeAdView to the native adapter contract. Each loadAd builds a fresh view
 * with a new listener and drops the earlier view. The listener sets ready on load and clears it on
 * failure. bindView then puts the latest view into adLayout for a page and reports the show
 * itself, since onAdExpose does nothing here.
 */
package com.ew.sdk.nads.ad.self;

import com.ew.sdk.adboost.NativeAdView;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.AdModel;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.fineboost.core.plugin.AppStart;

public class SelfNative  extends NativeAdAdapter{
    private static SelfNative instance;
    private NativeAdView nativeAdView;
    private SelfNative() {
        adData = new AdsData(getName(),"native");
        adData.adId = getName();
    }
    public  static SelfNative getInstance(){
        if(instance == null){
            instance = new SelfNative();
        }
        return  instance;
    }
    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // onAdInit fires on every load because a new view is created each time instead of being
        // reused.
        adsListener.onAdInit(adData);
        nativeAdView = new NativeAdView(AppStart.mApp);
        nativeAdView.setAdListener(createListener());
        loading = true;
        nativeAdView.loadAd();
        adsListener.onAdStartLoad(adData);
    }


    @Override
    public void bindView(String page) {
        ((AdBase)adData).page = page;
        // Binding needs the base adapter's layout, a created view and a native ad for this page in
        // the adboost data; otherwise the layout is left as it is. ready is not cleared here.
        if(adLayout != null && nativeAdView != null && DataAdapter.hasSelfAd("native",page)){
            // Clearing first keeps only one ad view in the layout across repeated binds.
            adLayout.removeAllViews();
            adsListener.onAdShow(adData);
            adLayout.addView(nativeAdView);
            nativeAdView.showAd();
        }
    }

    @Override
    public String getName() {
        return  "fineadboost";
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
            public void onAdExpose(AdModel adModel) {}
        };
    }
}
