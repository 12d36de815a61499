/*
 * Holds the one-time Smaato SDK setup and a helper that extracts ad space ids. init reads the
 * publisher id from the app's manifest metadata and writes privacy keys into the default
 * SharedPreferences. It then starts the SDK with HTTPS only, sets the age flag and finally sets
 * isInitSmatto, which the adapters check before loading.
 */
package com.ew.sdk.nads.ad.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

/**
 * <pre>
 * 互动媒体（时代）初始化
 *
 * </pre>
 */
public class SmaatoSDK {
    /**
     * Set only after every step of init succeeds; a missing publisher id or an exception leaves it
     * false, so the next init call tries again.
     */
    public static boolean isInitSmatto = false;
    /**
     * Returns the part after the first underscore, so "a_b_c" gives "b"; null, empty or
     * underscore-free input gives null.
     */
    protected static String parseAdSpaceId(String selfConfigAdsId) {
        if (TextUtils.isEmpty(selfConfigAdsId)) {
            return null;
        }
        String[] values = selfConfigAdsId.split("_");
        if (values.length < 2) {
            return null;
        }
        return values[1];
    }
    public static void init(){
        // Once setup has succeeded, further calls do nothing but log.
        if (isInitSmatto) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_SmattoSDK Has been initialized...");
            }
            return;
        }
        try {
            //初始化SDK
            String smattoAppId = AppUtils.getMetaDataInApp(AppStart.mApp, "com.smaato.sdk.android.PUBLISHER_ID");
            if (smattoAppId == null || smattoAppId.equals("")) {
                if (DLog.isDebug()) {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_SmattoSDK publisherId is null...");
                    }
                }
                return;
            }
            //设置隐私协议字符串
            SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(AppStart.mApp).edit();
            sharedPreferencesEditor.putString("IABTCF_gdprApplies", "0"); //是否将本次广告请求视为受 GDPR 约束
            sharedPreferencesEditor.putString("IABUSPrivacy_String", "1YNN");  //是否同意 CCPA条约
            // commit writes synchronously, so the privacy keys are stored before SmaatoSdk.init
            // runs.
            sharedPreferencesEditor.commit();
            Config config = Config.builder()
                    .setHttpsOnly(true).build();
            SmaatoSdk.init(AppStart.mApp, config, smattoAppId);
            // The age flag comes from Constant.agreeChildren and is applied right after init,
            // before the flag is set.
            SmaatoSdk.setAge(Constant.agreeChildren);
            isInitSmatto = true;
        }catch(Exception e){
                DLog.e(e);
        }
    }
}
