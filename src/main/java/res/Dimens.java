package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Dimens {
    private Dimens() {
    }
    public static final int pagerTopMargin = R.dimen.tab_layout_height;

    public static final int indicatorHeight = R.dimen.indicator_height;
    public static final int bottomBarHeight = R.dimen.draw_bottom_bar_height;
}
