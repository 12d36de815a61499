/*
 * Contract for feeding MotionEvents to a detector, attaching its listener, and querying drag and
 * fling state.
 */
package app.gesture;

import android.view.MotionEvent;

public interface TouchDetector {
    public boolean isDragging();

    public boolean isFlingFinished();

    public void setListener(GestureListener listener);

    public boolean onTouchEvent(MotionEvent event);
}
