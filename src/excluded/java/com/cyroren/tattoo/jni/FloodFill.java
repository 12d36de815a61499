package com.cyroren.tattoo.jni;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

public abstract class FloodFill {
    static {
        System.loadLibrary("ew_lite");
    }

    @Nullable
    private static native Rect nFloodFill(@Nullable Bitmap bitmap, int x, int y, int color);

    public static Rect floodFill(@Nullable Bitmap bitmap, int x, int y, int color) {
        // A null bitmap returns null here and never reaches native code.
        if (bitmap == null) {
            return null;
        }
        return nFloodFill(bitmap, x, y, color);
    }
}
