/*
 * Holds the process-wide Helium start state and the adId-to-placement mapping that the Helium
 * adapters use. initAd applies the COPPA and GDPR flags from Constant, reads the app id and
 * signature from manifest metadata, and starts the SDK. isHeliumInitialized turns true only in the
 * success callback, and the adapters check it before every load.
 */
package com.ew.sdk.nads.ad.helium;

import android.text.TextUtils;

import com.chartboost.heliumsdk.HeliumSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

public class HeliumSDK {

    public static boolean isHeliumInitialized = false;

    public static String getPlacement(String adId) {
        if(!TextUtils.isEmpty(adId)) {
            try {
               // Returns everything after the first underscore, so "hl_abc_1" gives "abc_1".
               // Without an underscore indexOf is -1, so the whole adId comes back.
               return adId.substring(adId.indexOf("_") + 1);
            } catch(Exception e) {
                DLog.e(e);
            }
        }
        return "";
    }
    public static void initAd() {
        // Skips only once a start has succeeded.
        if (isHeliumInitialized) {
            if (DLog.isDebug()) {
                DLog.d("HeliumSDK Helium SDK is Initializing or is Initialized return!");
            }
            return;
        }

        //配置 COPPA 设置
        if (Constant.agreeChildren <= 13) {
            HeliumSdk.setSubjectToCoppa(true);
        }
        //配置政策和 GDPR 设置
        if(Constant.agreePolicy && Constant.confirm_gdpr) {
            // GDPR is flagged only when both the policy agreement and the GDPR confirmation are
            // set; otherwise it is explicitly cleared.
            HeliumSdk.setSubjectToGDPR(true);
        } else {
            HeliumSdk.setSubjectToGDPR(false);
        }
        //开启Helium日志TAG
        HeliumSdk.setDebugMode(true);
        String appId = AppUtils.getMetaDataInApp(AppStart.mApp, "ChartboostAppId");
        String appSignature = AppUtils.getMetaDataInApp(AppStart.mApp, "ChartboostAppSignature");
        // If either value is missing the SDK is not started, the flag stays false, and every
        // Helium load reports an error.
        if (appId == null || appSignature == null) {
            DLog.d("HeliumSDK chartboostAppId or chartboostAppSignature is null!");
        } else {
            try {
                // Initialize Helium
                DLog.d("HeliumSDK Helium SDK onStart init !");
                HeliumSdk.start(AppStart.mApp, appId, appSignature, new HeliumSdk.HeliumSdkListener() {
                    @Override
                    public void didInitialize(Error error) {
                        if (error == null) {
                            isHeliumInitialized = true;
                            DLog.d("HeliumSDK Helium SDK initialized success!!");
                        } else {
                            DLog.d("HeliumSDK Helium SDK failed to initialize. error: " + error.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(e + " error: " + e.getMessage());
            }
        }
    }
}
