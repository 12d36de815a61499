/*
 * Crops a bitmap to the bounding box of its non-background pixels and helps manage bitmap
 * lifetime: one method reloads a bitmap from a file when it is null or recycled, another recycles
 * it only when that is still possible.
 */
package com.cyroren.tattoo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.solvino.common.function.Objects;

public final class BitmapUtils {

    private BitmapUtils() {
        throw new AssertionError("Don't instance.");
    }

    /**
     * the input Bitmap must render background.
     *
     * @param rect Cropped image size
     */
    public static Bitmap fastTrim(@NonNull Bitmap input, @Nullable Rect rect) {
        // The defaults cover the whole image, so if no pixel is non-zero, no scan breaks early and
        // the full-size bitmap is returned.
        int rw = input.getWidth() - 1, uh = input.getHeight() - 1;
        int lw = 0, lh = 0;

        // Pixels are compared as whole ARGB ints, so only a pixel equal to 0 (fully transparent
        // black) counts as background.
        final int alpha = 0;   //you can change this value if your png has big alpha value in edge.
        final int[] pixels = new int[input.getWidth() * input.getHeight()];
        input.getPixels(pixels, 0, input.getWidth(), 0, 0, input.getWidth(), input.getHeight());

        // left
        out:
        for (int w = 0; w < input.getWidth(); w++) {
            for (int h = 0; h < input.getHeight(); h++) {
                int color = pixels[input.getWidth() * h + w];
                if (color != alpha) {
                    lw = w;
                    break out;
                }
            }
        }

        // top
        out:
        for (int h = 0; h < input.getHeight(); h++) {
            // Each later scan starts from bounds already found: the top scan begins at column lw,
            // and the right and bottom scans stop at lw and lh, which shrinks the area searched.
            for (int w = lw; w < input.getWidth(); w++) {
                int color = pixels[input.getWidth() * h + w];
                if (color != alpha) {
                    lh = h;
                    break out;
                }
            }
        }

        // right
        out:
        for (int w = input.getWidth() - 1; w >= lw; w--) {
            for (int h = input.getHeight() - 1; h >= lh; h--) {
                int color = pixels[input.getWidth() * h + w];
                if (color != alpha) {
                    rw = w;
                    break out;
                }
            }
        }
        // bottom
        out:
        for (int h = input.getHeight() - 1; h >= lh; h--) {
            for (int w = input.getWidth() - 1; w >= lw; w--) {
                int color = pixels[input.getWidth() * h + w];
                if (color != alpha) {
                    uh = h;
                    break out;
                }
            }
        }
        // The rect gets the left and top offsets, and its right and bottom fields get the crop
        // width and height, not edge coordinates.
        if (rect != null) {
            rect.left = lw;
            rect.right = rw - lw + 1;
            rect.top = lh;
            rect.bottom = uh - lh + 1;
        }
        // Example: content in columns 2..5 and rows 3..6 gives lw=2, lh=3, rw=5, uh=6 and a 4x4
        // crop.
        return Bitmap.createBitmap(input, lw, lh, rw - lw + 1, uh - lh + 1);
    }

    /**
     * 检查是有有效。如果传递的Bitmap是有效的，则返回该Bitmap, 否则重新加载该Bitmap
     */
    @NonNull
    public static Bitmap checkAvailableOrReload(@Nullable Bitmap maybe, @NonNull String path) {
        // Decodes only when no usable bitmap was passed in; checkNonNull is applied to the path
        // and to the decoded result, which decodeFile returns as null when the file can't be
        // decoded.
        if (maybe == null || maybe.isRecycled()) {
            Objects.checkNonNull(path);
            maybe = BitmapFactory.decodeFile(path);
            Objects.checkNonNull(maybe);
        }
        return maybe;
    }

    /**
     * Skips null and already-recycled bitmaps, so repeated calls on the same bitmap are harmless.
     */
    public static void recycle(@Nullable Bitmap maybe) {
        if (maybe != null && !maybe.isRecycled()) {
            maybe.recycle();
        }
    }
}
