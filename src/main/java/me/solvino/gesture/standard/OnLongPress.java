/*
 * Callback that receives the non-null MotionEvent of a long press.
 */
package me.solvino.gesture.standard;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * The compiler enforces a single abstract method, so a lambda can implement this callback.
 */
@FunctionalInterface
public interface OnLongPress {

    /**
     * 长按的回调
     */
    void onLongPress(@NonNull MotionEvent e);
}
