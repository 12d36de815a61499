/*
 * Maps an index to one of four background texture drawables.
 */
package com.cyroren.tattoo.constant.automatic;

import androidx.annotation.DrawableRes;

import com.cyroren.tattoo.R;

public final class TopicTexture {

    @DrawableRes
    private static final int[] TEXTURE_ID = new int[]{
            R.drawable.bg_texture_1,
            R.drawable.bg_texture_2,
            R.drawable.bg_texture_3,
            R.drawable.bg_texture_4
    };

    /**
     * Out-of-range indices are clamped instead of throwing: -1 gives bg_texture_1 and 7 gives
     * bg_texture_4. realIdx holds the drawable id, not an index.
     */
    @DrawableRes
    public static int getTextureId(int idx) {
        int realIdx;
        if (idx < 0) {
            realIdx = TEXTURE_ID[0];
        } else if (idx >= TEXTURE_ID.length) {
            realIdx = TEXTURE_ID[TEXTURE_ID.length - 1];
        } else realIdx = TEXTURE_ID[idx];
        return realIdx;
    }

}
