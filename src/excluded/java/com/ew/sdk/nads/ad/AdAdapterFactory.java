/*
 * Turns an ad configuration record into a platform-specific adapter object. createAdAdapter first
 * checks the record with hasThisPlatform, then picks a per-format builder from the type string,
 * and that builder picks a concrete class from the name string. Every path that finds no match
 * returns null, so callers get either a fresh adapter instance or null. Nothing is cached or
 * shared between calls, so each call builds a new object.
 */
package com.ew.sdk.nads.ad;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdPlatform;
import com.ew.sdk.nads.ad.a4g.A4GBanner;
import com.ew.sdk.nads.ad.a4g.A4GInterstitial;
import com.ew.sdk.nads.ad.a4g.A4GNative;
import com.ew.sdk.nads.ad.a4g.A4GVideo;
import com.ew.sdk.nads.ad.admob.AdMobBanner;
import com.ew.sdk.nads.ad.admob.AdMobInterstitial;
import com.ew.sdk.nads.ad.admob.AdMobNative;
import com.ew.sdk.nads.ad.admob.AdMobSplash;
import com.ew.sdk.nads.ad.admob.AdMobVideo;
import com.ew.sdk.nads.ad.admob.AdNative;
import com.ew.sdk.nads.ad.admob.AdNativeBanner;
import com.ew.sdk.nads.ad.admob.AdNativeInterstitial;
import com.ew.sdk.nads.ad.applovin.AppLovinBanner;
import com.ew.sdk.nads.ad.applovin.AppLovinInterstitial;
import com.ew.sdk.nads.ad.applovin.AppLovinVideo;
import com.ew.sdk.nads.ad.chartboost.ChartBoostBanner;
import com.ew.sdk.nads.ad.chartboost.ChartBoostInterstitial;
import com.ew.sdk.nads.ad.chartboost.ChartBoostVideo;
import com.ew.sdk.nads.ad.facebook.FacebookBanner;
import com.ew.sdk.nads.ad.facebook.FacebookInterstitial;
import com.ew.sdk.nads.ad.facebook.FacebookVideo;
import com.ew.sdk.nads.ad.fbidding.FbiddingInterstitial;
import com.ew.sdk.nads.ad.fbidding.FbiddingVideo;
import com.ew.sdk.nads.ad.fineboost.FineBoostInterstital;
import com.ew.sdk.nads.ad.fineboost.FineBoostVideo;
import com.ew.sdk.nads.ad.helium.HeliumInterstital;
import com.ew.sdk.nads.ad.helium.HeliumVideo;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdBanner;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdInterstitial;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdNative;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdVideo;
import com.ew.sdk.nads.ad.ironsource.IronSourceInterstitial;
import com.ew.sdk.nads.ad.ironsource.IronSourceVideo;
import com.ew.sdk.nads.ad.smaato.SmaatoBanner;
import com.ew.sdk.nads.ad.smaato.SmaatoInterstital;
import com.ew.sdk.nads.ad.toutiao.TouTiaoInterstitial;
import com.ew.sdk.nads.ad.toutiao.TouTiaoVideo;
import com.ew.sdk.nads.ad.unity.UnityInterstitial;
import com.ew.sdk.nads.ad.unity.UnityVideo;
import com.ew.sdk.nads.ad.vungle.VungleBanner;
import com.ew.sdk.nads.ad.vungle.VungleInterstitial;
import com.ew.sdk.nads.ad.vungle.VungleNative;
import com.ew.sdk.nads.ad.vungle.VungleVideo;

/**
 * All members are static and the class holds no fields, so the builders can be called from
 * anywhere without setup.
 */
public class AdAdapterFactory {

    /**
     * True only when the record is non-null, both name and type are non-empty, and
     * AdPlatform.isPlatformSdkIn reports the named platform as present. TextUtils.isEmpty treats
     * null and "" alike, so either one fails the check.
     */
    public static boolean hasThisPlatform(AdBase adData) {
        return adData != null
                && !TextUtils.isEmpty(adData.name)
                && !TextUtils.isEmpty(adData.type)
                && AdPlatform.isPlatformSdkIn(adData.name) ;
    }



    /**
     * Returns null either when hasThisPlatform rejects the record or when the type matches none of
     * the five format strings. Matching is exact and case-sensitive, so "Banner" falls through to
     * null. Example: type "video" with name "helium" passes the check, reaches
     * createVideoAdAdapter and yields a new HeliumVideo.
     */
    public static AdAdapter createAdAdapter(AdBase adData) {

        // Running this check first is what lets the builders below read adData.name without their
        // own null test.
        if (!hasThisPlatform(adData)) {
            return null;
        }

        AdAdapter adapter = null;

        if ("banner".equals(adData.type)) {
            adapter = createBannerAdAdapter(adData);

        } else if ("interstitial".equals(adData.type)) {
            adapter = createInterstitialAdAdapter(adData);

        }  else if ("native".equals(adData.type)) {
            adapter = createNativeAdAdapter(adData);

        }  else if ("video".equals(adData.type)) {
            adapter = createVideoAdAdapter(adData);

        }else if ("splash".equals(adData.type)) {
            adapter = createSplashAdAdapter(adData);

        }


        return adapter;
    }

    /**
     * The public builders read adData.name directly, so a direct caller must pass a non-null
     * record. A name with no branch here, such as "ironsrc" for banners, gives null.
     */
    public static BannerAdAdapter createBannerAdAdapter(AdBase adData) {

        if ("admob".equals(adData.name)) {
            return new AdMobBanner();
        } else if ("adnative".equals(adData.name)) {
            return new AdNativeBanner();
        } else if ("facebook".equals(adData.name)) {
            return new FacebookBanner();
        } else if ("inmobi".equals(adData.name)) {
            return new InMoBiAdBanner();
        } else if ("smaato".equals(adData.name)) {
            return new SmaatoBanner();
        } else if ("vungle".equals(adData.name)) {
            return new VungleBanner();
        } else if ("applovin".equals(adData.name)) {
            return new AppLovinBanner();
        }else if ("chartboost".equals(adData.name)) {
            return new ChartBoostBanner();
        }else if ("a4g".equals(adData.name)) {
            return new A4GBanner();
        }

        return null;
    }

    /**
     * This builder accepts the widest set of names. The keys are the configuration strings, such
     * as "ironsrc" and "unityads", and they differ from the class names they map to.
     */
    public static InterstitialAdAdapter createInterstitialAdAdapter(AdBase adData) {

        if ("admob".equals(adData.name)) {
            return new AdMobInterstitial();
        } else if ("adnative".equals(adData.name)) {
            return new AdNativeInterstitial();
        } else if ("facebook".equals(adData.name)) {
            return new FacebookInterstitial();
        } else if ("ironsrc".equals(adData.name)) {
            return new IronSourceInterstitial();
        } else if ("unityads".equals(adData.name)) {
            return new UnityInterstitial();
        } else if ("vungle".equals(adData.name)) {
            return new VungleInterstitial();
        } else if ("fbidding".equals(adData.name)) {
            return new FbiddingInterstitial();
        } 
          else if ("inmobi".equals(adData.name)) {
            return new InMoBiAdInterstitial();
        }else if ("chartboost".equals(adData.name)) {
            return new ChartBoostInterstitial();
        }else if ("smaato".equals(adData.name)){
            return new SmaatoInterstital();
        }else if ("fineboost".equals(adData.name)){
            return new FineBoostInterstital();
        }else if ("applovin".equals(adData.name)) {
            return new AppLovinInterstitial();
        }else if ("toutiao".equals(adData.name)) {
            return new TouTiaoInterstitial();
        }else if ("helium".equals(adData.name)) {
            return new HeliumInterstital();
        }else if ("a4g".equals(adData.name)) {
            return new A4GInterstitial();
        }

        return null;
    }

    /**
     * Only five names produce native adapters. For example, type "native" with name "facebook"
     * passes hasThisPlatform yet ends here as null, and "adnative" maps to AdNative.
     */
    public static NativeAdAdapter createNativeAdAdapter(AdBase adData) {

        if ("admob".equals(adData.name)) {
            return new AdMobNative();
        } else if ("adnative".equals(adData.name)) {
            return new AdNative();
        } else if ("vungle".equals(adData.name)) {
            return new VungleNative();

        }else if ("inmobi".equals(adData.name)) {
            return new InMoBiAdNative();
        }else if ("a4g".equals(adData.name)) {
            return new A4GNative();
        }

        return null;
    }

    /**
     * Video shares most keys with interstitial, but "adnative" and "smaato" have no video branch
     * and return null.
     */
    public static VideoAdAdapter createVideoAdAdapter(AdBase adData) {

        if ("admob".equals(adData.name)) {
            return new AdMobVideo();
        } else if ("facebook".equals(adData.name)) {
            return new FacebookVideo();
        } else if ("ironsrc".equals(adData.name)) {
            return new IronSourceVideo();
        } else if ("unityads".equals(adData.name)) {
            return new UnityVideo();
        } else if ("vungle".equals(adData.name)) {
            return new VungleVideo();
        } else if ("fbidding".equals(adData.name)) {
            return new FbiddingVideo();
        }
        else if ("inmobi".equals(adData.name)) {
            return new InMoBiAdVideo();
        }
        else if ("chartboost".equals(adData.name)) {
            return new ChartBoostVideo();
        }
        else if ("fineboost".equals(adData.name)){
            return new FineBoostVideo();
        } else if ("applovin".equals(adData.name)) {
            return new AppLovinVideo();
        }else if ("toutiao".equals(adData.name)) {
            return new TouTiaoVideo();
        }else if ("helium".equals(adData.name)) {
            return new HeliumVideo();
        }else if ("a4g".equals(adData.name)) {
            return new A4GVideo();
        }

        return null;
    }

    /**
     * Splash is supported for "admob" alone, and every other name returns null even when its
     * platform is present.
     */
    public static SplashAdAdpter createSplashAdAdapter(AdBase adData) {

        if ("admob".equals(adData.name)) {
            return new AdMobSplash();
        }
        return null;
    }

}
