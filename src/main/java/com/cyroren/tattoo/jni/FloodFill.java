package com.cyroren.tattoo.jni;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.cyroren.tattoo.utils.BaseFloodFill;

public abstract class FloodFill {
    // The native library ew_lite is not shipped, so nFloodFill runs in Java on BaseFloodFill.

    /**
     * Fills the 4-connected region of the seed's exact colour with color, in place. Returns the
     * filled bounds, or null for a seed outside the bitmap.
     */
    @Nullable
    private static Rect nFloodFill(@Nullable Bitmap bitmap, int x, int y, int color) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return null;
        }
        return new PixelFill(bitmap).fill(x, y, color);
    }

    public static Rect floodFill(@Nullable Bitmap bitmap, int x, int y, int color) {
        // A null bitmap returns null here and never reaches the fill.
        if (bitmap == null) {
            return null;
        }
        return nFloodFill(bitmap, x, y, color);
    }

    private static final class PixelFill extends BaseFloodFill {
        private final Bitmap bitmap;
        private final int[] pixels;
        private int seed;
        private int color;
        private final Rect bounds = new Rect();

        PixelFill(Bitmap bitmap) {
            this.bitmap = bitmap;
            setSrc(bitmap.getHeight(), bitmap.getWidth());
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }

        Rect fill(int x, int y, int color) {
            this.seed = pixels[y * width + x];
            this.color = color;
            bounds.set(x, y, x + 1, y + 1);
            floodFillBFS(y, x);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bounds;
        }

        @Override
        protected boolean isCorrectPoint(int row, int column) {
            return pixels[row * width + column] == seed;
        }

        @Override
        protected void fillData(int row, int column) {
            pixels[row * width + column] = color;
            bounds.union(column, row, column + 1, row + 1);
        }
    }
}
