package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Colors {
    private Colors() {
    }
    public static final int dialogPositive = R.color.dialog_positive;
    public static final int dialogNegative = R.color.dialog_negative;

    public static final int negative = R.color.negative;
    public static final int positive = R.color.positive;
}
