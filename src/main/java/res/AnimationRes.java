package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class AnimationRes {
    private AnimationRes() {
    }
    public static final int enter = R.anim.in_ltr;
    public static final int exit = R.anim.out_rtl;
    public static final int popEnter = R.anim.slide_in;
    public static final int popExit = R.anim.slide_out;

}
