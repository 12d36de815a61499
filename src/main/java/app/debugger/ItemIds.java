/*
 * Gathers the resource ids of the debugger item views from the app's R class as constants of the
 * debugger package.
 */
package app.debugger;

import com.cyroren.tattoo.R;

public final class ItemIds {
    public static final int title = R.id.debugger_title;
    public static final int arrow = R.id.debugger_arrow;
    public static final int label = R.id.debugger_label;
    public static final int value = R.id.debugger_value;
    public static final int input = R.id.debugger_input;
    /**
     * Named switchView because switch is a Java keyword.
     */
    public static final int switchView = R.id.debugger_switch;
    public static final int refresh = R.id.debugger_refresh;
    public static final int list = R.id.debugger_list;
    public static final int edit = R.id.debugger_edit;
    public static final int spinner = R.id.debugger_spinner;
}
