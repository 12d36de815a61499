/*
 * Sends named analytics events and error reports to Umeng's MobclickAgent, using the application
 * context from App.getInst(). Each event is also written to logcat.
 */
package com.cyroren.tattoo.utils;

import android.util.Log;

import com.cyroren.tattoo.core.App;
import com.umeng.analytics.MobclickAgent;

public final class LogEventUtils {
    public static final String EVENT_CLICK_WEEK = "CLICK_WEEK";
    public static final String EVENT_CLICK_MONTH = "CLICK_MONTH";
    public static final String EVENT_CLICK_YEAR = "CLICK_YEAR";
    /**
     * The share event ids are package-private, so only code in this package can use them.
     */
    static final String EVENT_SHARE_FB = "SHARE_FB";
    static final String EVENT_SHARE_IN = "SHARE_INSTAGRAM";
    static final String EVENT_SHARE_MORE = "SHARE_MORE";
    public static final String EVENT_NEW_GAME = "NEW_GAME";
    public static final String EVENT_RATE_STAR = "ACTIVE_RATE";
    public static final String EVENT_RX_JAVA_EX = "RX_EXCEPTION";

    /**
     * 激励广告
     */
    public static final String EVENT_UNLOCK_AD = "UNLOCK_AD";

    public static void event(String id) {
        MobclickAgent.onEvent(App.getInst(), id);
        Log.d("EVENT", "event=> " + id);
    }

    /**
     * Reports the message to analytics; nothing is thrown here.
     */
    public static void throwError(String msg) {
        MobclickAgent.reportError(App.getInst(), msg);
    }

    /**
     * Same report, with the exception's details in place of a message.
     */
    public static void throwError(Exception ex) {
        MobclickAgent.reportError(App.getInst(), ex);
    }
}
