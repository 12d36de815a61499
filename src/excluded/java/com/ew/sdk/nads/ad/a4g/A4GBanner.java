/*
 * Loads a Google Mobile Ads anchored adaptive banner and reports its lifecycle to adsListener.
 * loadAd initialises the SDK if needed, builds a fresh AdView, sizes it from the screen width in
 * dp and starts the request. The AdListener built by createAdListener later sets the ready and
 * loading flags and forwards load, failure and open events. getBannerView hands the view out and
 * clears ready, so each loaded banner is offered once.
 */
package com.ew.sdk.nads.ad.a4g;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.ad.admob.AdMobBanner;
import com.ew.sdk.nads.ad.admob.AdMobSDK;
import com.ew.sdk.nads.ad.admob.AdRequestHelper;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class A4GBanner extends BannerAdAdapter {
    /**
     * A shared AdMobBanner that getInstance creates on its first call and returns on every later
     * call. It is separate from this adapter's own adView.
     */
    private static AdMobBanner adMobBanner;
    public static AdMobBanner getInstance() {
        if (adMobBanner == null) {
            adMobBanner = new AdMobBanner();
        }
        return adMobBanner;
    }

    private AdView adView;
    private int bannerWidth = 320;
    private AdSize adSize = null;

    /**
     * The width is converted from pixels to dp by dividing by density. For example, portrait with
     * widthPixels 1080 and density 3.0 gives 360 dp, which the SDK turns into an anchored banner
     * size for the current orientation.
     */
    public AdSize getAdSize(){
        //Determine the screen width (less decorations) to use for the ad width.
        Display display = BaseAgent.currentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int orientation = BaseAgent.currentActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape takes the height field and portrait the width field. With any other
            // orientation, bannerWidth keeps its last value, which is 320 before the first
            // measurement.
            bannerWidth = (int) (outMetrics.heightPixels /  outMetrics.density);
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            bannerWidth = (int)(outMetrics.widthPixels / outMetrics.density);
        }

        if (DLog.isDebug()) {
            DLog.d("A4GBanner getAdBannerSize Width: " + bannerWidth);
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BaseAgent.currentActivity, bannerWidth);
    }

    @Override
    public boolean isReady(){
        return this.ready;
    }

    @Override
    public void loadAd(){
        try{
            // onAdInit is reported before any SDK work, so the listener hears of the attempt even
            // if initialisation throws.
            adsListener.onAdInit(adData);
            if (!AdMobSDK.isAdmobSDKInit) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            // A new AdView is built on every load and replaces the reference to the earlier one.
            adView = new AdView(AppStart.mApp);
            adView.setAdListener(createAdListener());
            adView.setAdUnitId(((AdBase) adData).adId);

            // The size is computed once per adapter and cached, so later loads reuse the first
            // measurement even if the orientation has changed since.
            if(adSize == null){
                adSize = getAdSize();
            }
            if (DLog.isDebug()) {
                DLog.d("A4GBanner getAdBannerSize height: " + adSize.getHeight());
            }
            adView.setAdSize(adSize);

            // Any exception is logged and reported to the caller through onAdError.
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            adView.loadAd(adRequest);
            // The request has only been handed off at this point. Success or failure arrives later
            // through the AdListener callbacks.
            adsListener.onAdStartLoad(adData);
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("A4GBanner loadAd is Exception", e);
            // Both flags are cleared so that after a thrown exception the adapter reports itself
            // as neither ready nor loading.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "loadAd exception: " + e.getMessage(), null);
        }
    }

    @Override
    public void onPause() {
        // adView is null until the first loadAd, so pause and resume do nothing before then.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View getBannerView(){
        // Clearing ready means the same banner is not offered twice. isReady turns true again only
        // after the next onAdLoaded.
        this.ready = false;
        return adView;
    }

    @Override
    public String getName() {
        return "a4g";
    }

    private AdListener createAdListener(){
        AdListener adListener = new AdListener(){
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The error text passed on is the numeric code and the SDK message joined by a
                // space.
                ready = false;
                loading = false;
                adsListener.onAdError(adData,  loadAdError.getCode() + " " + loadAdError.getMessage(), null);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdOpened() {
                // An opened ad is reported to adsListener as a click.
                adsListener.onAdClicked(adData);
            }
        };
        return adListener;
    }
}
