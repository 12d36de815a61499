/*
 * Loads and shows Smaato interstitials. loadAd requires SmaatoSDK to be initialized and otherwise
 * starts init and returns. With the SDK ready, it reads the ad space id from adData.adId and calls
 * Interstitial.loadAd with the shared eventListener. The loaded InterstitialAd arrives only
 * through onAdLoaded, which stores it for show. ready is set on load and cleared on open, request
 * failure, TTL expiry or display error.
 */
package com.ew.sdk.nads.ad.smaato;

import androidx.annotation.NonNull;

import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

/**
 * <pre>
 * 互动媒体（时代）插页式广告
 *
 * </pre>
 */
public class SmaatoInterstital extends InterstitialAdAdapter {
    private String adSpaceId;
    /**
     * Holds the last ad passed to onAdLoaded; nothing here clears it after opening or expiry, so
     * show can reach an ad that was already used.
     */
    InterstitialAd interstitialAd;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
               // While init is pending no error callback is sent, and the caller has to call
               // loadAd again.
               if(!SmaatoSDK.isInitSmatto){
                   SmaatoSDK.init();
                   loading = false;
                   DLog.d("SmaatoInterstital  has not been initialized or is in the process of initialization, and no results are obtained. This loading ad return!");
                   return;
               }
               try{
                   adSpaceId = SmaatoSDK.parseAdSpaceId(adData.adId);
                   // A null id ends the call with no callback and leaves loading unchanged.
                   if (adSpaceId == null) {
                       DLog.e("SmaatoInterstital load adSpaceId is null,This loading ad return!");
                       return;
                   }
                        // loading is not set to true here; the callbacks only ever clear it.
                        adsListener.onAdStartLoad(adData);
                       Interstitial.loadAd(adSpaceId, eventListener);

               }catch(Exception e){
                   e.printStackTrace();
                   DLog.e("SmaatoInterstital loadAd is Exception: "+e.getMessage());
                   loading = false;
                   adsListener.onAdError(adData, "SmaatoInterstital loadAd is Exception: " + e.getMessage(), null);
               }



    }

    @Override
    public void show(String touchSource) {
        // The base show runs first with the touch source, and then the stored ad is shown on the
        // current activity.
        super.show(touchSource);

        try {
            if(interstitialAd!=null){
                // Showing does not change ready itself; that happens in onAdOpened.
                interstitialAd.showAd(BaseAgent.currentActivity);
            }else{
                DLog.d("SmaatoInterstital show is mInterstitialAd null!");
            }
        } catch (Exception e) {
           e.printStackTrace();
           DLog.e("SmaatoInterstital show is Exception: "+e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "smaato";
    }

    private EventListener eventListener = new EventListener() {

        //当广告已被加载
        @Override
        public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
            // The qualified name is needed because the parameter shadows the field.
            SmaatoInterstital.this.interstitialAd = interstitialAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }


        //广告在请求中:错误发生实例时失败
        @Override
        public void onAdFailedToLoad(@NonNull final InterstitialRequestError interstitialRequestError) {
            ready = false;
            loading = false;
            // The message is the nested InterstitialError, not the request error wrapper.
            adsListener.onAdError(adData, interstitialRequestError.getInterstitialError().toString(), null);
        }

        //当广告已展示
        @Override
        public void onAdImpression(@NonNull final InterstitialAd interstitialAd) {
            DLog.d("SmaatoInterstital is onAdImpression!");


        }

        //用户点击广告
        @Override
        public void onAdClicked(@NonNull final InterstitialAd interstitialAd) {
            adsListener.onAdClicked(adData);

        }


        //展示全屏体验转至体验前
        @Override
        public void onAdOpened(@NonNull final InterstitialAd interstitialAd) {
            // Clearing ready on open marks the stored ad as used, even though interstitialAd still
            // points to it.
            ready = false;
            loading = false;
            adsListener.onAdShow(adData);
        }

        //全屏广告已经关闭，用户返回时
        @Override
        public void onAdClosed( @NonNull final InterstitialAd interstitialAd) {
            adsListener.onAdClosed(adData);

        }


        @Override
        public void onAdTTLExpired( @NonNull final InterstitialAd interstitialAd) {
            // Expiry is reported through onAdError, the same path as a load failure.
            ready = false;
            loading = false;
            adsListener.onAdError(adData,"SmaatoInterstital onAdTTLExpired is A Creative resource‘ s TTL expired.", null);
        }
        @Override
        public void onAdError(@NonNull final InterstitialAd interstitialAd, @NonNull final InterstitialError interstitialError) {
            // Display errors clear both flags and report through onAdError like load failures do.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, interstitialError.toString(), null);

        }
    };
}
