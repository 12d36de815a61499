package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Layouts {
    private Layouts() {
    }
    public static final int editor_panel = R.layout.fragment_adjust;
    public static final int card_panel = R.layout.activity_share;

}
