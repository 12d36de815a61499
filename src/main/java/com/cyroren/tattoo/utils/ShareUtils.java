/*
 * Saves an image file into the gallery or hands it to a share intent for a ShareActivity. Both
 * public entry points first pass through a permission gate: on API level R and below it requests
 * an image permission through XXPermissions and runs the task only when granted, and above R it
 * runs the task at once. Saving runs on the io scheduler and reports with a toast on the main
 * thread, with its subscription added to the caller's CompositeDisposable. Sharing maps a target
 * number to a package, checks that the package has a launch intent, then starts the intent or
 * falls back to the system chooser.
 */
package com.cyroren.tattoo.utils;

import com.cyroren.tattoo.R;

import media.MediaStoreHelper;
import media.ShareIntentHelper;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cyroren.tattoo.ui.activity.ShareActivity;
import com.safedk.android.utils.Logger;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public final class ShareUtils {
    private final ShareActivity activity;
    private final CompositeDisposable disposables;

    /**
     * The CompositeDisposable belongs to the caller; each save is added to it so the caller can
     * cancel pending saves.
     */
    public ShareUtils(ShareActivity activity, CompositeDisposable disposables) {
        this.disposables = disposables;
        this.activity = activity;
    }

    private static Intent getLaunchIntent(Context context, String targetPackage) {
        return context.getPackageManager().getLaunchIntentForPackage(targetPackage);
    }

    /**
     * An app counts as installed when the package manager returns a launch intent for it; null or
     * whitespace-only names are rejected first.
     */
    private static boolean isAppInstalled(Context context, String targetPackage) {
        if (isBlank(targetPackage)) {
            return false;
        }
        return getLaunchIntent(context, targetPackage) != null;
    }

    private static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        int len = text.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 保存到相册
    private Uri saveImageToGallery(String path) {
        return MediaStoreHelper.insertImage(
                activity.getContentResolver(),
                path,
                "image/png",
                "Tattoo Art Picture"
        );
    }

    private void showSaveResult(Uri uri) {
        // The Uri from insertImage decides the message: null shows the failure text.
        int savedTips = uri != null ? R.string.saved : R.string.save_failed;
        Toast.makeText(activity, savedTips, Toast.LENGTH_SHORT).show();
    }

    private void showSaveError(Throwable e) {
        Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    private void saveImageAsync(String path) {
        // The insert runs on an io thread and both callbacks run on the main thread, so the toasts
        // are shown from the main thread.
        Disposable disposable = Observable.fromCallable(() -> saveImageToGallery(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        uri -> showSaveResult(uri),
                        e -> showSaveError(e)
                );

        disposables.add(disposable);
    }

    private void shareToTarget(String path, int target) {
        File file = new File(path);
        // Targets 1 and 2 map to fixed app packages and log their own event; any other number uses
        // the chooser.
        switch (target) {
            case 1: // Instagram
                startShare(file, "com.instagram.android");
                LogEventUtils.event("SHARE_INSTAGRAM");
                break;
            case 2: // Facebook
                startShare(file, "com.facebook.katana");
                LogEventUtils.event("SHARE_FB");
                break;
            default: // 分享更多
                startShare(file, null);
                LogEventUtils.event("SHARE_MORE");
                break;
        }
    }

    private void startShare(File file, String packageName) {
        // A named package with no launch intent stops here with a toast; the chooser path, with a
        // null package, skips this check.
        if (packageName != null && !isAppInstalled(activity, packageName)) {
            Toast.makeText(activity, R.string.share_plugin_not_fund, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent intent = ShareIntentHelper.createShareIntent(activity, file.getAbsolutePath(), activity.getString(R.string.share_to), "image/png");
            // Setting the package sends the intent straight to that app, while the null case wraps
            // it in a chooser titled "Share to".
            if (packageName != null) {
                intent.setPackage(packageName);
                safeStartActivity(activity, intent);
            } else {
                safeStartActivity(activity, Intent.createChooser(intent, "Share to"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.share_plugin_not_fund, Toast.LENGTH_SHORT).show();
        }
    }

    // 统一权限检查方法
    private void checkStoragePermission(Runnable runnable) {
        Log.d("LDJ", "shouldPermissions");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            XXPermissions.with(activity).
                    permission("android.permission.READ_MEDIA_IMAGES").
                    request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List permissions, boolean all) {
                            runnable.run();
                        }

                        @Override
                        public void onDenied(List denied, boolean quick) {
                            Toast.makeText(activity, R.string.save_pic_permission_tips, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            runnable.run();
        }
    }

    // 保存相册
    public void saveImage(String path) {
        checkStoragePermission(() -> saveImageAsync(path));
    }

    // 分享图片
    @Keep
    public void shareImage(@NonNull String path, int target) {
        checkStoragePermission(() -> shareToTarget(path, target));
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged, then ignored instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
