package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class StyleRes {
    private StyleRes() {
    }
    public static final int dialogAnimation = R.style.DialogAnimation;
    public static final int windowAnimation = R.style.WindowAnimation;
    public static final int inputDialog = R.style.InputDialog;
}
