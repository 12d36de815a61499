/*
 * Computes list item sizes once, when the class loads, from the screen width, using smaller
 * fractions when DensityUtils.isPad is true and capping each result.
 */
package com.cyroren.tattoo.constant;

import me.solvino.common.function.DensityUtils;

public final class OptimizationConfig {

    public static final int RECYCLER_LIST_BANNER_SIZE;

    public static final int RECYCLER_LIST_PHOTO_SIZE;

    public static final int CLICK_DELAY = 88;

    static {
        RECYCLER_LIST_PHOTO_SIZE = getPhotoSize();
        RECYCLER_LIST_BANNER_SIZE = getBannerSize();
    }

    private static int getBannerSize() {
        // For example, a 1080-wide phone gives (int)(1080 × 0.42) = 453, and a 2048-wide tablet
        // gives 655, which is capped to 640.
        final int size = (int) (DensityUtils.getScreenWidth() * (DensityUtils.isPad() ? 0.32f : 0.42f));
        return size > 640 ? 640 : size;
    }

    private static int getPhotoSize() {
        // For example, 1080 × 0.35 = 378 on a phone, and 2048 × 0.25 = 512 on a tablet, exactly
        // the cap.
        final int size = (int) (DensityUtils.getScreenWidth() * (DensityUtils.isPad() ? 0.25f : 0.35f));
        return size > 512 ? 512 : size;
    }
}
