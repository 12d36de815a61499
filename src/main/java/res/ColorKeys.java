package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class ColorKeys {
    private ColorKeys() {
    }
    public static final int negativeColor = R.color.negative;
    public static final int positiveColor = R.color.positive;
}
