package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Drawables {
    private Drawables() {
    }
    public static final int bg_shadow = R.drawable.bg_shadow;
    public static final int bg_shadow_mask = R.drawable.bg_shadow_mask;
    public static final int cardShadow = R.drawable.card_shadow;
    public static final int emptyImage = R.drawable.empty_image;
}
