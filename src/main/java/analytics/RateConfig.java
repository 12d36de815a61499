/*
 * Keeps process-wide rate-dialog state in static fields and decides when the dialog is due. Before
 * the first display, checkRateDialog accumulates elapsed seconds into allTime and shows the dialog
 * once saves reach 3 and seconds reach 240. It then stores the launch count in allTime as the
 * baseline for later launch-offset tiers. Each decision saves the counter under
 * "ShowRateDialogCount" in shared preferences.
 */
package analytics;

import android.app.Activity;
import android.util.Log;

import com.cyroren.tattoo.utils.SharedPreferencesUtil;

import events.Analytics;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class RateConfig {
    /**
     * Set true when the dialog is due; nothing in this class clears it.
     */
    public static  boolean isShowRateDialog = false;

    /**
     * Below 1 selects the elapsed-time branch; values 2 to 7 mark the launch-offset tiers already
     * reached.
     */
    public static  int rateDialogCount = 0;

    public static  Long savedTime = 0L;

    /**
     * Holds accumulated seconds until the first display, then the launch count at that display.
     */
    public static  int allTime = 0;

    public static  int launchCount = 0;

    public static  long firstLaunchTime = 0;

    public static  boolean rateDialogDisabled = false;

    public static  boolean rateDialogLocked = false;

    public static  int saveCount;

    public static  int rateDialogLimit;

    public static void logAdCall(String flags, String adType) {
        Analytics.logEvent("ad_call", MapsKt.mapOf(TuplesKt.to("flags", flags), TuplesKt.to("ad_type", adType)));
    }

    // Decides whether the rate dialog is due and persists the updated counters.
    public static void checkRateDialog(Activity aActivity, long savedTime, long currentTime) {
        // Tiers are checked from the largest offset down, so a call reaches only the highest due
        // tier; every tier needs saveCount above 10, and offsets 14, 3 and 2 need rateDialogLimit
        // of exactly 0 while the others accept 0 to 3.
        if (rateDialogCount >= 1) {
            // Example: with allTime 20 and launchCount 50, 50 misses 80 but meets 50, so the count
            // becomes 6 if it was below 6.
            if (launchCount >= allTime + 60) {
                if (rateDialogCount < 7 && saveCount > 10 && (rateDialogLimit == 0 || rateDialogLimit > 0 && rateDialogLimit <= 3)) {
                    isShowRateDialog = true;
                    rateDialogCount = 7;
                    SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
                }
            } else if (launchCount >= allTime + 30) {
                if (rateDialogCount < 6 && saveCount > 10 && (rateDialogLimit == 0 || rateDialogLimit > 0 && rateDialogLimit <= 3)) {
                    isShowRateDialog = true;
                    rateDialogCount = 6;
                    SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
                }
            } else if (launchCount >= allTime + 14) {
                if (rateDialogCount < 5 && rateDialogLimit == 0 && saveCount > 10) {
                    isShowRateDialog = true;
                    rateDialogCount = 5;
                    SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
                }
            } else if (launchCount >= allTime + 7) {
                if (rateDialogCount < 4 && saveCount > 10 && (rateDialogLimit == 0 || rateDialogLimit > 0 && rateDialogLimit <= 3)) {
                    isShowRateDialog = true;
                    rateDialogCount = 4;
                    SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
                }
            } else if (launchCount >= allTime + 3) {
                if (rateDialogCount < 3 && rateDialogLimit == 0 && saveCount > 10) {
                    isShowRateDialog = true;
                    rateDialogCount = 3;
                    SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
                }
            } else if (launchCount >= allTime + 2 && rateDialogCount < 2 && rateDialogLimit == 0 && saveCount > 10) {
                isShowRateDialog = true;
                rateDialogCount = 2;
                SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
            }
        } else {
            // The savedTime parameter shadows the field; with 100000 ms elapsed, currentTime 20000
            // and allTime 150, integer division gives 120 + 150 = 270.
            int alltime = (int) ((System.currentTimeMillis() - savedTime + currentTime) / 1000L + allTime);
            if (saveCount >= 3 && alltime >= 240) {
                isShowRateDialog = true;
                rateDialogCount++;
                SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "ShowRateDialogCount", rateDialogCount);
                Log.d("DEV", "alltime==" + alltime);
                allTime = launchCount;
                SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "allTime", allTime);
            } else {
                allTime = alltime;
                SharedPreferencesUtil.Companion.setSharePreferValue(aActivity, "allTime", allTime);
            }
            Log.d("DEV", "alltime==" + alltime);
        }
        Log.d("DEV", "AppConfig.saveCount==" + saveCount + "    AppConfig.allTime==" + allTime + "     AppConfig.isShowRateDialog==" + isShowRateDialog + "       AppConfig.ShowRateDialogCount==" + rateDialogCount);
    }
}
