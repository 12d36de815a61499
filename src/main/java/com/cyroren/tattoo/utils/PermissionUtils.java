/*
 * Checks whether every given runtime permission is granted to the app.
 */
package com.cyroren.tattoo.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.cyroren.tattoo.core.App;

public final class PermissionUtils {

    /**
     * Stops at the first denied permission; an empty list returns true.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) return false;
        }
        return true;
    }

    /**
     * Before API 23 permissions are granted at install, so this always returns true there.
     */
    private static boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(App.getInst(), permission) == PackageManager.PERMISSION_GRANTED;
    }

}
