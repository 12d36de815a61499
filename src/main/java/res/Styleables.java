package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Styleables {
    private Styleables() {
    }
    public static final int[] ShadowRelativeLayout = R.styleable.ShadowRelativeLayout;
    public static final int ShadowRelativeLayout_bgColor = R.styleable.ShadowRelativeLayout_bgColor;
}
