/*
 * Wraps one ad adapter chosen at construction and passes ad calls through to it, adding null
 * checks, config gating and show tracking around each call. The show, load and native methods read
 * the adapter's config first and return early when the matching switch is off. They then build a
 * ContextInfo from the Context, delegate to the adapter, and record a show through MixCoreTracker
 * only when the adapter reports success. Lifecycle callbacks go to both the adapter and the
 * tracker, and onResume also re-reads the online switches into the config at most once every 30
 * seconds. getApplication prefers the Application stored by setup and falls back to reflection
 * when none is held.
 */
package com.ixtafen.quantum.mixcore.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.quantum.mixcore.admob.MixCoreAdmobImpl;
import com.ixtafen.quantum.mixcore.core.internal.MixCoreTracker;
import com.ixtafen.quantum.mixcore.core.listener.ShowListener;
import com.ixtafen.quantum.mixcore.huawei.MixCoreHuaweiImpl;
import com.ixtafen.quantum.mixcore.max.MixCoreMaxImpl;
import com.ixtafen.quantum.mixcore.parameters.AdPreferences;
import com.ixtafen.quantum.mixcore.sdk.MixCoreSDKImpl;
import com.ixtafen.quantum.mixcore.topon.MixCoreTopOnImpl;

import java.lang.ref.WeakReference;
import java.util.Objects;

final class MixCoreImpl implements MixCore {

    /**
     * Held weakly so this object does not keep the Application alive; getApplication refills it
     * when it is empty or cleared.
     */
    private WeakReference<Application> appRef;

    /**
     * Assigned only in init, which only the constructor calls, so every method can assume it is
     * non-null and never changes.
     */
    private SdkAdapter<? extends MixCoreConfig> impl;

    /**
     * Wall-clock millis of the last online-parameter apply; starting at 0 lets the first eligible
     * onResume apply.
     */
    private long lastApplyTime = 0L;

    MixCoreImpl(int platform) {
        init(platform);
    }

    // 按平台编号选择广告实现，其他编号使用默认SDK实现
    @SuppressWarnings("SpellCheckingInspection")
    @Keep
    private void init(int platform) {
        switch (platform) {
            case 2: {
                impl = new MixCoreHuaweiImpl(this);
                break;
            }
            case 3: {
                impl = new MixCoreMaxImpl(this);
                break;
            }
            case 4:  {
                impl = new MixCoreTopOnImpl(this);
                break;
            }
            case 5:  {
                impl = new MixCoreAdmobImpl(this);
                break;
            }

            // Any platform number not listed above, including 0, 1 or negatives, falls back to
            // this adapter.
            default: {
                impl = new MixCoreSDKImpl(this);
                break;
            }
        }

    }

    @Override
    public int getAdStatus(@NonNull Context context) {
        Objects.requireNonNull(context);
        return impl.getAdStatus(context);
    }

    /**
     * Returns false without showing when loading is disabled, when isSkipWhenReady is set and an
     * ad is already ready, or when the tracker's rules reject this context; the same type code 2
     * goes to both the rule check and the show record.
     */
    public boolean showInterstitialAd(@NonNull Context context, boolean isStrict) {
        Objects.requireNonNull(context);
        MixCoreConfig config = impl.getParameters();
        if(!config.isLoadEnabled()) return false;
        if(config.isSkipWhenReady() && isReady()) return false;
        ContextInfo contextInfo = ContextInfo.from(context);
        if(!MixCoreTracker.checkAllowed(config.getRules(), this,
                2, contextInfo, context)) return false;
        // isStrict is passed through unchanged, and tracking follows only a true result, so a
        // failed show leaves the tracker untouched.
        boolean ok = impl.showInterstitial(contextInfo, context, isStrict);
        if(ok) {
            MixCoreTracker.trackShow(config.getShowRules(), this,
                    2, contextInfo, contextInfo.getPlacement());
        }
        return ok;
    }

    public void loadAdWithListener(@NonNull Context context,
                                   @NonNull AdRequest request,
                                   @Nullable AdLoadCallback callback) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(request);
        MixCoreConfig config = impl.getParameters();
        // When loading is disabled the callback is never invoked, so a caller waiting on it gets
        // no failure signal.
        if(!config.isLoadEnabled()) return;
        ContextInfo contextInfo = ContextInfo.from(context);
        impl.loadAdWithListener(contextInfo, context, request, callback);
    }

    /**
     * Returns the adapter's count of shown natives, or 0 when native is disabled; any positive
     * count records a single show with type code 0, not one per ad.
     */
    public int displayNative(@NonNull Context context,
                             @NonNull ViewGroup parentView,
                             boolean isStrict,
                             @Nullable ShowListener listener) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(parentView);
        MixCoreConfig config = impl.getParameters();
        if(!config.isNativeEnabled()) return 0;
        ContextInfo contextInfo = ContextInfo.from(context);
        int count = impl.displayNative(contextInfo, context, parentView, isStrict, listener);
        if(count > 0) {
            MixCoreTracker.trackShow(config.getShowRules(), this,
                    0, contextInfo, contextInfo.getPlacement());
        }
        return count;
    }

    @Override
    public int showNative(@NonNull Context context, @NonNull ViewGroup parentView, boolean isStrict) {
        return displayNative(context, parentView, isStrict, null);
    }

    @Override
    public boolean showInterstitial(@NonNull Context context) {
        return showInterstitialAd(context, false);
    }

    public void showRewardedAd(@NonNull Context context, boolean isStrict, @Nullable ShowListener listener) {
        Objects.requireNonNull(context);
        MixCoreConfig config = impl.getParameters();
        // Returns silently when showing is disabled; unlike the interstitial path there is no rule
        // check before showing, and the adapter's result is not returned.
        if(!config.isShowEnabled()) return;
        ContextInfo contextInfo = ContextInfo.from(context);
        boolean ok = impl.showRewardedAd(contextInfo, context, isStrict, listener);
        if(ok) {
            MixCoreTracker.trackShow(config.getShowRules(), this,
                    1, contextInfo, contextInfo.getPlacement());
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        showRewardedAd(context, false, null);
    }

    @Override
    public void load(@NonNull Context context, @NonNull AdRequest request) {
        loadAdWithListener(context, request, null);
    }

    @Override
    public boolean isReady() {
        return impl.isReady();
    }

    public int getChannel() {
        return impl.getChannel();
    }

    @Override
    public void setup(@NonNull Application app) {
        Objects.requireNonNull(app);
        // Stored before adapter setup so getApplication can return it during and after that call;
        // the config is read only after adapter setup, so it reflects what setup produced.
        this.appRef = new WeakReference<Application>(app);
        impl.setup(app);

        MixCoreConfig config = impl.getParameters();
        // Only when enabled and the config platform is 2 does the channel pick a mode: channels 0,
        // 2 and 4 give mode 2, channels 1, 3 and 5 give mode 1, and any other channel leaves the
        // mode as it was before apply().
        if (config.isEnabled() && config.getPlatform() == 2) {
            switch (getChannel()) {
                case 0: {
                    AdPreferences.setMode(2);
                    break;
                }
                case 1: {
                    AdPreferences.setMode(1);
                    break;
                }
                case 2: {
                    AdPreferences.setMode(2);
                    break;
                }
                case 3: {
                    AdPreferences.setMode(1);
                    break;
                }
                case 4: {
                    AdPreferences.setMode(2);
                    break;
                }
                case 5: {
                    AdPreferences.setMode(1);
                    break;
                }
            }
            AdPreferences.apply();
        }

    }

    @Override
    public @NonNull String getOnlineParam(@NonNull String key) {
        return impl.getOnlineParam(key);
    }

    @Override
    public void prepare(@NonNull Context context) {
        Objects.requireNonNull(context);
        ContextInfo contextInfo = ContextInfo.from(context);
        // Always passes false as the strict flag, unlike the show methods, which let callers
        // choose.
        impl.prepare(contextInfo, context, false);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity) {
        Objects.requireNonNull(activity);
        MixCoreTracker.trackCreated(this, activity);
        impl.onActivityCreated(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Objects.requireNonNull(activity);
        // Adapter first, then tracker, which is the reverse of onActivityCreated, where tracking
        // comes before forwarding.
        impl.onActivityDestroyed(activity);
        MixCoreTracker.trackDestroyed(this, activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        Objects.requireNonNull(activity);
        impl.onPause(activity);
        MixCoreTracker.trackPause(this, activity);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        Objects.requireNonNull(activity);
        impl.onResume(activity);
        MixCoreTracker.trackResume(this, activity);

        MixCoreConfig config = impl.getParameters();
        // Online parameters are applied only when both the master switch and the online-param
        // switch are on.
        if(!config.isEnabled() || !config.isOnlineParamEnabled()) return;
        applyOnlineParameters(config);
    }

    @NonNull
    @Override
    public Context createAdContext(
            @NonNull Context appContext,
            @NonNull Activity objectCtx,
            @NonNull AdViewConfig presetAdConfig) {
        Objects.requireNonNull(appContext);
        Objects.requireNonNull(objectCtx);
        Objects.requireNonNull(presetAdConfig);
        return impl.createAdContext(appContext, objectCtx, presetAdConfig);
    }

    @NonNull
    @Override
    public MixCoreConfig getParameters() {
        return impl.getParameters();
    }

    private void applyOnlineParameters(@NonNull MixCoreConfig config) {
        long now = System.currentTimeMillis();
        // Math.abs also treats a clock moved backwards as recent: with lastApplyTime 100000 and
        // now 80000 the gap is 20000, under 30000, so nothing is applied.
        if(Math.abs(now - lastApplyTime) < 30000) return;
        lastApplyTime = now;
        if(config.isLogEnabled()) {
            Log.i("MixCore", "applyOnlineParameterControl");
        }

        String switchVideoVal = impl.getOnlineParam("ew_video_switch");
        // parseSwitch treats a blank value as on, so an empty parameter enables video rather than
        // disabling it.
        config.setVideoEnabled(parseSwitch(switchVideoVal));
        if(config.isLogEnabled()) {
            Log.i("MixCore", "Online param (ew_video_switch): " + switchVideoVal);
        }

        String switchInterstitialVal = impl.getOnlineParam("ew_interstitial_switch");
        config.setInterstitialEnabled(parseSwitch(switchInterstitialVal));
        if(config.isLogEnabled()) {
            Log.i("MixCore", "Online param (ew_interstitial_switch): " + switchInterstitialVal);
        }

        String switchBannerVal = impl.getOnlineParam("ew_banner_switch");
        config.setBannerEnabled(parseSwitch(switchBannerVal));
        if(config.isLogEnabled()) {
            Log.i("MixCore", "Online param (ew_banner_switch): " + switchBannerVal);
        }

        String intervalAdVal = impl.getOnlineParam("ew_interstitial_time_limited");
        // Unlike the switches, a blank or non-numeric value leaves the current time limit
        // unchanged.
        applyInterstitialTimeLimit(config, intervalAdVal);
        if(config.isLogEnabled()) {
            Log.i("MixCore", "Online param (ew_interstitial_time_limited): " + intervalAdVal);
        }

    }

    @Nullable
    @SuppressLint("PrivateApi")
    private static Application findCurrentApplication() {
        Object app = null;
        try {
            //noinspection rawtypes
            Class activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            //noinspection JavaReflectionMemberAccess
            app = activityThread.getMethod("getApplication").invoke(thread);
        }catch (Exception e){
            e.printStackTrace();
        }
        return (Application) app;
    }

    private static void applyInterstitialTimeLimit(@NonNull MixCoreConfig config,
                                                   @NonNull String interValTimeStr) {
        // " 45 " trims to 45 and is stored, while "4.5" or a value beyond int range throws
        // NumberFormatException and is ignored.
        String target = interValTimeStr.trim();
        if(target.isEmpty()) return;
        try {
            int timeLimit = Integer.parseInt(target);
            config.setInterstitialTimeLimit(timeLimit);
        } catch (Exception e) {
            // IGNORED.
        }
    }

    private static boolean parseSwitch(@NonNull String str) {
        String target = str.trim();
        // Blank means on; any other text, such as "0", "false" or "yes", means off, and the
        // comparison is case-sensitive, so "TRUE" is off too.
        if(target.isEmpty()) return true;
        // "ture" 兼容已下发的拼写
        return target.equals("1") || target.equals("true") || target.equals("ture");
    }

    @NonNull
    @Override
    public Application getApplication() {
        if(appRef != null) {
            Application app = appRef.get();
            if(app != null) return app;
        }
        // Reached when setup never ran or the Application was collected; a non-null result is
        // cached for later calls.
        Application app = findCurrentApplication();
        if(app != null) appRef = new WeakReference<>(app);

        // Throws NullPointerException when reflection also fails, so the method never returns
        // null.
        Objects.requireNonNull(app);
        return app;
    }
}
