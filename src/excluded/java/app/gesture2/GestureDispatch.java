/*
 * Static hooks for down, scroll, up and single-tap gestures, each taking a
 * GestureHelper.GestureListener and the triggering event; every body ignores its arguments, so
 * calling them has no effect.
 */
package app.gesture2;

import android.view.MotionEvent;

/*
    手势分发的空实现
 */
public abstract class GestureDispatch{
    public static void dispatchDown(GestureHelper.GestureListener gestureListener,
                             MotionEvent paramMotionEvent){
    }
    public static boolean dispatchScroll(GestureHelper.GestureListener gestureListener,
            MotionEvent e1,
            MotionEvent e2,
            float distanceX,
            float distanceY){
        // Always reports the scroll as not consumed.
        return false;
    }
    public static void dispatchUp(GestureHelper.GestureListener gestureListener,
            MotionEvent paramMotionEvent){
    }
    public static void dispatchSingleTap(GestureHelper.GestureListener gestureListener,
                                   MotionEvent paramMotionEvent){
    }
}
