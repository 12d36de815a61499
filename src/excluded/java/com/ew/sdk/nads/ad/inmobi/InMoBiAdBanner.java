/*
 * Shows InMobi banners through the BannerAdAdapter contract. loadAd starts the InMobi SDK if
 * needed, takes the numeric placement id from the adId, and builds a fixed-size banner with auto
 * refresh and animation off. It then starts a load that reports through bannerListener. That
 * listener sets the ready and loading flags that isReady returns, and forwards load, display,
 * click and dismiss events to adsListener. getBannerView hands out the banner built by the most
 * recent load.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.view.View;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public class InMoBiAdBanner extends BannerAdAdapter {

    private final String logTag = "InMoBi banner";
    private String placementId;
    /**
     * Replaced by createBanner on each load. It stays null when no activity is current, and
     * getBannerView then returns null.
     */
    private InMobiBanner bannerView;

    private BannerAdEventListener bannerListener = new BannerAdEventListener() {

        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
            ready = true;
            loading = false;
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdLoadSucceeded");
            }
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            ready = false;
            loading = false;
            adsListener.onAdError(adData, logTag + " failed to load:" + inMobiAdRequestStatus.getMessage(), null);
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
            super.onAdDisplayed(inMobiBanner, adMetaInfo);
            ready = false;
            loading = false;
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdDisplayed");
            }
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);
            // Clears the static confi field of InterstitialAdAdapter before the click is reported.
            InterstitialAdAdapter.confi = null;
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdClicked");
            }
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdImpression(InMobiBanner inMobiBanner) {
            super.onAdImpression(inMobiBanner);
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdImpression");
            }
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
            if (DLog.isDebug()) {
                DLog.d(logTag + " onUserLeftApplication");
            }
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdDismissed");
            }
            // Dismissal only reports the close; ready and loading are left as they are.
            adsListener.onAdClosed(adData);
        }
    };


    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isReady() {
        // True only between a successful load callback and the next display or failure.
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (!InMoBiAdSdk.init) {
                InMoBiAdSdk.initAd();
            }
            // The second part of the adId is the id, e.g. "inmobi_1234567890" gives 1234567890.
            // Without an underscore placementId keeps the value from an earlier load; if there is
            // none, parseLong(null) throws and the catch reports the error.
            String[] arrs = ((AdBase) adData).adId.split("_");
            if (arrs.length > 1) {
                placementId = arrs[1];
            }
            long place_id = Long.parseLong(placementId);
            // A zero or negative id ends the load silently, with no start event and no error.
            if (place_id > 0) {
                createBanner(place_id);
                // A null banner here means no activity was current, and the load is dropped
                // without any callback.
                if (bannerView != null) {
                    bannerView.load();
                    loading = true;
                    if (DLog.isDebug()) {
                        DLog.d(logTag + " start load");
                    }
                    adsListener.onAdStartLoad(adData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, logTag + " start load error", e);
        }
    }

    private void createBanner(long place_id) {
        if (bannerView != null) {
            // The old banner is only dereferenced here, so an early return below leaves bannerView
            // null.
            bannerView = null;
        }
        if (BaseAgent.currentActivity == null) {
            return;
        }
        bannerView = new InMobiBanner(BaseAgent.currentActivity, place_id);
        bannerView.setListener(bannerListener);

        int width = 320;
        int height = 50;
        // 320x50 dp scaled by density, e.g. a density of 2.0 gives 640x100 pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (width * AdSize.density), (int) (height * AdSize.density));
        bannerView.setLayoutParams(lp);
        // With auto refresh off, a new creative appears only after another loadAd.
        bannerView.setEnableAutoRefresh(false);
        bannerView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);

    }

    @Override
    public String getName() {
        return "inmobi";
    }

}
