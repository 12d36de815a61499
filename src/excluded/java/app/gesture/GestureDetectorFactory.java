/*
 * Creates a PinchGestureDetector for the context, attaches the given gesture listener to it, and
 * returns it as a TouchDetector.
 */
package app.gesture;

import android.content.Context;

public abstract class GestureDetectorFactory {
    public static TouchDetector createDetector(Context context, GestureListener gestureListener) {
        TouchDetector detector = new PinchGestureDetector(context);
        detector.setListener(gestureListener);
        return detector;
    }
}
