/*
 * Holds the R.anim ids of the app's enter, exit, pop, close and slide animations as constants, so
 * callers reach them by these names.
 */
package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class AnimationRes {
    /**
     * The private constructor keeps the class constant-only.
     */
    private AnimationRes() {
    }

    public static final int closeEnter = R.anim.close_enter;
    public static final int closeExit = R.anim.close_exit;
    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
    public static final int popEnter = R.anim.pop_enter;
    public static final int popExit = R.anim.pop_exit;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;
    /**
     * openEnter and openExit point at the same entries as enter and exit, so both names give the
     * same animation.
     */
    public static final int openEnter = R.anim.enter;
    public static final int openExit = R.anim.exit;
}
