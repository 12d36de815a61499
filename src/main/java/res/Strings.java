package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Strings {
    private Strings() {
    }
    public static final int purchase_failed = R.string.purchase_failed;
    public static final int purchase_successful = R.string.purchase_successful;
}
