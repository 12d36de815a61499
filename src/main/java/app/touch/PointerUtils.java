package app.touch;

import android.view.MotionEvent;

/** Pointer helpers for raw MotionEvent actions. */
public final class PointerUtils {
    private PointerUtils() {
    }

    /** The index of the pointer that went down or up, taken from the action's pointer-index bits. */
    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
