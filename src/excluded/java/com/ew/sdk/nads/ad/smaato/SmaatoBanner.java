/*
 * Loads Smaato banners as a banner adapter. loadAd first checks that SmaatoSDK has been
 * initialized. If not, it starts init and drops this attempt, so a later loadAd call is needed.
 * Once the SDK is ready, requestAd takes the ad space id from adData.adId, builds a new BannerView
 * on the current activity and starts a load. The shared eventListener then sets or clears ready
 * and loading. getBannerView hands over the latest view and marks it as used.
 */
package com.ew.sdk.nads.ad.smaato;

import android.view.View;

import androidx.annotation.NonNull;

import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

/**
 * <pre>
 * 互动媒体（时代）横幅广告
 *
 * </pre>
 */
public class SmaatoBanner extends BannerAdAdapter {
    private BannerView bannerView;
    private String adSpaceId;
    private BannerAdSize adSize;

    @Override
    public boolean isReady() {
        return ready ;
    }

    @Override
    public void loadAd() {
        try {
           //初始化判断
            if (!SmaatoSDK.isInitSmatto) {
                SmaatoSDK.init();
                loading = false;
                DLog.d("SmaatoBanner  has not been initialized or is in the process of initialization, and no results are obtained. This loading advertisement return!");
                return;
            }
            requestAd();
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("SmaatoBanner loadAd is Exception: "+e.getMessage());
            loading = false;
            adsListener.onAdError(adData, "SmaatoBanner loadAd is Exception: " + e.getMessage(), null);
        }


    }

    //请求广告
    private void requestAd() {
        // For an adId such as "smaato_123" the space id is "123"; with no underscore it is null,
        // and the request is dropped without any callback.
        adSpaceId = SmaatoSDK.parseAdSpaceId(adData.adId);
        if (adSpaceId == null) {
            DLog.e("SmaatoBanner load adSpaceId is null,This loading ad return!");
            return;
        }
        try {
            // A new view for each request replaces the previous one, so getBannerView returns only
            // the latest.
            bannerView = new BannerView(BaseAgent.currentActivity);

            // Style 0 uses the 320x50 size and any other style uses the 728x90 leaderboard.
            if(AdConfigService.banner_style == 0){
                adSize= BannerAdSize.XX_LARGE_320x50;
            }else{
                adSize = BannerAdSize.LEADERBOARD_728x90;
            }
            adsListener.onAdStartLoad(adData);
            bannerView.setEventListener(eventListener);
            bannerView.loadAd(adSpaceId, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("SmaatoBanner load is Exception: "+e.getMessage());
            loading = false;
            adsListener.onAdError(adData, "SmaatoBanner load is Exception: " + e.getMessage(), null);
        }

    }

    /**
     * Shared by every BannerView this adapter creates; load results, clicks and expiry go to
     * adsListener, while impressions are only logged.
     */
    private BannerView.EventListener eventListener = new BannerView.EventListener() {
        @Override
        public void onAdLoaded(@NonNull BannerView bannerView) {
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, bannerError.toString(), null);
        }

        @Override
        public void onAdImpression(@NonNull BannerView bannerView) {
            if (DLog.isDebug()) {
                DLog.d("SmaatoBanner is  onAdImpression!");
            }

        }

        @Override
        public void onAdClicked(@NonNull BannerView bannerView) {
            adsListener.onAdClicked(adData);
        }

        // An expired creative is reported as an error and the adapter is no longer ready, so a
        // fresh load is needed.
        @Override
        public void onAdTTLExpired(@NonNull BannerView bannerView) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
        }
    };

    @Override
    public View getBannerView() {
        // Both flags reset when the view is taken; the result is null if no request has yet
        // reached view creation.
        ready = false;
        loading = false;
        return bannerView;
    }

    @Override
    public String getName() {
        return "smaato";
    }
}
