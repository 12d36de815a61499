/*
 * Holds R.drawable ids under caller names: check images, shadow and empty images, four background
 * textures, brush stamps, seek bar track and progress, and the sticker delete, flip and scale
 * handles.
 */
package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Drawables {
    /**
     * The private constructor keeps the class constant-only.
     */
    private Drawables() {
    }
    public static final int checkSelected = R.drawable.ic_back_to_home;
    public static final int checkUnselected = R.drawable.ic_delete;
    public static final int bg_shadow = R.drawable.bg_shadow;
    public static final int bg_shadow_mask = R.drawable.bg_shadow_mask;
    public static final int cardShadow = R.drawable.card_shadow;
    public static final int emptyImage = R.drawable.empty_image;

    /**
     * bgTexture1 to bgTexture4 follow the numbering of bg_texture_1 to bg_texture_4.
     */
    public static final int bgTexture1 = R.drawable.bg_texture_1;
    public static final int bgTexture2 = R.drawable.bg_texture_2;
    public static final int bgTexture3 = R.drawable.bg_texture_3;
    public static final int bgTexture4 = R.drawable.bg_texture_4;
    /**
     * There are four brush stamp images, one for each brush kind; the constant names drop the
     * brush_ prefix, and watercolorStamp points at brush_watercolor2.
     */
    public static final int inkjetStamp = R.drawable.brush_inkjet;
    public static final int oilStamp = R.drawable.brush_oil;
    public static final int pencilStamp = R.drawable.brush_pencil;
    public static final int watercolorStamp = R.drawable.brush_watercolor2;
    public static final int seekBarTrack = R.drawable.draw_seekbar_track;
    public static final int seekBarProgress = R.drawable.draw_seekbar_progress;
    /**
     * These three images belong to a sticker's delete, flip and scale handles.
     */
    public static final int stickerDelete = R.drawable.draw_sticker_delete;
    public static final int stickerFlip = R.drawable.draw_sticker_flip;
    public static final int stickerScale = R.drawable.draw_sticker_scale;
}
