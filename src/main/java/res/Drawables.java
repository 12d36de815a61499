package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Drawables {
    private Drawables() {
    }
    public static final int checkSelected = R.drawable.ic_back_to_home;
    public static final int checkUnselected = R.drawable.ic_delete;

}
