/*
 * Tests whether a path contains the Android asset URI prefix anywhere.
 */
package com.cyroren.tattoo.media;

import androidx.annotation.NonNull;

public final class HotPath {

    public static boolean isAssetsResource(@NonNull String path) {
        return path.contains("file:///android_asset/");
    }
}
