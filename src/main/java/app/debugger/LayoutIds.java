/*
 * Gathers the debugger's layout resource ids from the app's R class as constants of the debugger
 * package.
 */
package app.debugger;

import com.cyroren.tattoo.R;

public final class LayoutIds {
    public static final int group = R.layout.debugger_item_group;
    public static final int simple = R.layout.debugger_item_simple;
    public static final int value = R.layout.debugger_item_value;
    public static final int bool = R.layout.debugger_item_bool;
    /**
     * bool and itemBool name the same layout, as do divider and dividerLine.
     */
    public static final int itemBool = R.layout.debugger_item_bool;
    public static final int divider = R.layout.debugger_divider;
    public static final int dividerLine = R.layout.debugger_divider;
    public static final int activity = R.layout.debugger_activity;
    public static final int dialog = R.layout.debugger_dialog;
}
