/*
 * Holds process-wide static state for an app-rating prompt and ad event reporting, and decides
 * when the rating dialog is due. updateRate reads the counters, sets isShowRateDialog, and
 * persists ShowRateDialogCount and allTime through SharedPreferencesUtil. Before the first prompt,
 * allTime accumulates seconds of use. Once the first prompt fires, allTime is overwritten with
 * allDay, and from then on it is the baseline that allDay is compared against.
 */
package com.cyroren.tattoo.ui;

import android.app.Activity;
import android.util.Log;

import com.cyroren.tattoo.ui.event.MyTrackEvent;
import com.cyroren.tattoo.utils.SharedPreferencesUtil;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public  class AppConfig {
    public static Long firstLogOnDay=0L;
    public static int allDay=0;
    /**
     * Holds seconds of accumulated use while ShowRateDialogCount is 0, and after the first prompt
     * holds the allDay value recorded at that moment.
     */
    public static int allTime;
    public static int saveCount;
    /**
     * Stays 0 until the first prompt, then holds the highest tier reached (1 to 7). A tier fires
     * only while this is below that tier's number and the count never drops here, so a tier cannot
     * fire again once it or a higher one has.
     */
    public static int ShowRateDialogCount=0;
    public static boolean isShowRateDialog=false;
    public static long lastShowInterstitialTime=0;
    /**
     * Only values 0 through 3 pass the star checks below, and some tiers accept only 0.
     */
    public static int rateStarCount;
    public static boolean isFirstShowCmp=false;
    public static boolean isReady=false;


    /**
     * Reports an ad_call event carrying flags and ad_type, and MyTrackEvent adds the current area,
     * scene and position to it.
     */
    public static void event(String flags,String adType){
        MyTrackEvent.TrackEvent("ad_call", MapsKt.mapOf(TuplesKt.to("flags", flags), TuplesKt.to("ad_type", adType)));
    }


    /**
     * startTime and stopTime are milliseconds that feed the usage-seconds sum in the first-prompt
     * branch.
     */
    public static void updateRate(Activity activity,long startTime,long stopTime){

        // After the first prompt, tiers are tested from the largest offset down, so only the
        // widest one reached is considered. For example, allTime 100 and allDay 108 fail the 160,
        // 130 and 114 checks and land in the +7 tier, which fires only if the count is under 4.
        if (AppConfig.ShowRateDialogCount>=1){
            if (AppConfig.allDay>=AppConfig.allTime+60){
                if (AppConfig.ShowRateDialogCount<7){
                    if (saveCount>10){
                        if (AppConfig.rateStarCount == 0 ||
                                (AppConfig.rateStarCount > 0 && AppConfig.rateStarCount <= 3)) {
                            AppConfig.isShowRateDialog = true;
                            AppConfig.ShowRateDialogCount = 7;
                            SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                        }
                    }

                }
            }else if (AppConfig.allDay>=AppConfig.allTime+30){
                if (AppConfig.ShowRateDialogCount<6){
                    if (saveCount>10) {
                        if (AppConfig.rateStarCount == 0 ||
                                (AppConfig.rateStarCount > 0 && AppConfig.rateStarCount <= 3)) {
                            AppConfig.isShowRateDialog = true;
                            AppConfig.ShowRateDialogCount = 6;
                            SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                        }
                    }

                }
            }else if ( AppConfig.allDay>=AppConfig.allTime+14){
                if (AppConfig.ShowRateDialogCount<5){
                    // The +14, +3 and +2 tiers require no rating at all, unlike the other tiers,
                    // which also accept 1 to 3 stars.
                    if (AppConfig.rateStarCount == 0){
                        if (saveCount>10) {
                            AppConfig.isShowRateDialog = true;
                            AppConfig.ShowRateDialogCount = 5;
                            SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                        }
                    }
                }
            }else if ( AppConfig.allDay>=AppConfig.allTime+7){
                if (AppConfig.ShowRateDialogCount<4){
                    if (saveCount>10) {
                        if (AppConfig.rateStarCount == 0 ||
                                (AppConfig.rateStarCount > 0 && AppConfig.rateStarCount <= 3)) {
                            AppConfig.isShowRateDialog = true;
                            AppConfig.ShowRateDialogCount = 4;
                            SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                        }
                    }
                }
            }else if ( AppConfig.allDay>=AppConfig.allTime+3){
                if (AppConfig.ShowRateDialogCount<3){
                    if (AppConfig.rateStarCount == 0){
                        if (saveCount>10) {
                            AppConfig.isShowRateDialog = true;
                            AppConfig.ShowRateDialogCount = 3;
                            SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                        }
                    }
                }
            }else if ( AppConfig.allDay>=AppConfig.allTime+2){
                if (AppConfig.ShowRateDialogCount<2){
                    if (AppConfig.rateStarCount == 0){
                        if (saveCount>10) {
                            AppConfig.isShowRateDialog = true;
                            AppConfig.ShowRateDialogCount = 2;
                            SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                        }
                    }
                }
            }
        } else {// before the first prompt, accumulate usage time in seconds

            // The millisecond span is divided into whole seconds and added to the stored total.
            // For example, a 60000 ms span with stopTime 30000 and allTime 100 gives 190, still
            // short of 240.
            int alltime = (int) ((System.currentTimeMillis()-startTime+stopTime)/1000L + allTime);
            // Needs at least 3 saves and 240 seconds of use, and moves the count from 0 to 1.
            if (AppConfig.saveCount>=3&&alltime>=120+120){
                AppConfig.isShowRateDialog=true;
                AppConfig.ShowRateDialogCount=AppConfig.ShowRateDialogCount+1;
                SharedPreferencesUtil.Companion.setSharePreferValue(activity, "ShowRateDialogCount", AppConfig.ShowRateDialogCount);
                Log.d("LDJ","alltime=="+alltime);
                // From here on allTime no longer means seconds: it records allDay so the tiered
                // branch measures from the first prompt.
                AppConfig.allTime=AppConfig.allDay;
                SharedPreferencesUtil.Companion.setSharePreferValue(activity, "allTime", AppConfig.allTime);
            }else {
                // Below the threshold the running total is persisted, so the next call continues
                // from it.
                allTime=alltime;
                SharedPreferencesUtil.Companion.setSharePreferValue(activity, "allTime", AppConfig.allTime);
            }
            Log.d("LDJ","alltime=="+alltime);
        }

        Log.d("LDJ","AppConfig.saveCount=="+AppConfig.saveCount+"    AppConfig.allTime=="+AppConfig.allTime+"     AppConfig.isShowRateDialog=="+AppConfig.isShowRateDialog+"       AppConfig.ShowRateDialogCount=="+AppConfig.ShowRateDialogCount);
    }



}
