/*
 * Exposes the debugger info raw resource id as a constant.
 */
package app.debugger;

import com.cyroren.tattoo.R;

public final class RawIds {
    public static final int rawInfo = R.raw.debugger_info;
}
