/*
 * Defines one method that takes a non-null MotionEvent and returns a boolean.
 */
package me.solvino.gesture.standard;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface DefaultDetector {

    boolean onTouchEvent(@NonNull MotionEvent event);
}
