/*
 * Decides whether ads may show and shows interstitials through the Ads SDK, using the getAdsOn and
 * canShowInterstitial flags from the app storage, then logs through RateConfig whether an ad was
 * available.
 */
package com.cyroren.tattoo.ad.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.core.App;
import analytics.RateConfig;
import com.ixtafen.sdkx.AdType;
import com.ixtafen.sdkx_java.Ads;

public class AdFunc {

    private static boolean hasBanner() {
        return Ads.hasAd(AdType.BANNER);
    }

    public static boolean openBanner() {
        // Returns true only when the storage's getAdsOn flag is false.
        return !App.getInst().getStorage().getAdsOn();
    }

    public static void showInterstitial(@NonNull Context context) {
        // When getAdsOn is true or canShowInterstitial is false, the method returns without
        // showing or logging anything.
        if (App.getInst().getStorage().getAdsOn() || !App.getInst().getStorage().canShowInterstitial()) return;
        if (Ads.hasAd(AdType.INTERSTITIAL)) {
            Ads.showAd(AdType.INTERSTITIAL);
            RateConfig.logAdCall("has_ad", "interstitial");
        } else {
            RateConfig.logAdCall("no_ad", "interstitial");
        }
    }
}
