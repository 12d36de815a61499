/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Hiding uses the window
 * token of whichever view has focus in an Activity or a Dialog.
 */
package com.cyroren.tattoo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputManagerUtils {

    /**
     * Returns null when no input method service is available for this context.
     */
    @Nullable
    private static InputMethodManager getService(Context context) {
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftKeyboard(@NonNull Activity activity) {
        final InputMethodManager imm = getService(activity);
        View focusView = activity.getCurrentFocus();
        // Hiding needs a window token, so nothing happens when no view has focus or no input
        // method is active.
        if (imm == null || focusView == null || !imm.isActive()) {
            return;
        }
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * 显示输入法
     */
    public static void showSoftKeyboard(@NonNull Context context, @NonNull EditText editText) {
        // With SHOW_FORCED the keyboard stays up until it is hidden explicitly, for example by
        // hideSoftKeyboard.
        InputMethodManager imm = getService(context);
        if (imm == null) {
            return;
        }
        // 强制显示输入法
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Same as the Activity overload, but reads the focused view from the dialog's own window.
     */
    public static void hideSoftKeyboard(@NonNull Dialog dialog) {
        final InputMethodManager imm = getService(dialog.getContext());
        final View focusView = dialog.getCurrentFocus();
        if (imm == null || focusView == null || !imm.isActive()) {
            return;
        }
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
}
