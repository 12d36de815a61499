/*
 * Keeps a multi-touch gesture on one active pointer before handing events to the single-pointer
 * logic. The active pointer id is recorded on down, cleared on up or cancel, and moved to another
 * pointer when the active one lifts. Each event then maps that id to the index that getPointerX
 * and getPointerY read.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

import app.touch.PointerUtils;

public abstract class MultiPointerGestureDetector
extends BaseGestureDetector {
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getPointerX(MotionEvent motionEvent) {
        try {
            // If reading at the stored index throws, the first pointer's coordinate is used
            // instead.
            return motionEvent.getX(this.activePointerIndex);
        }
        catch (Exception exception) {
            return motionEvent.getX();
        }
    }

    @Override
    float getPointerY(MotionEvent motionEvent) {
        try {
            return motionEvent.getY(this.activePointerIndex);
        }
        catch (Exception exception) {
            return motionEvent.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int newPointerIndex = 0;
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    int pointerIndex = PointerUtils.getActionIndex(motionEvent.getAction());
                    // The active pointer went up: continue tracking with another pointer
                    if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                        // Example: with pointers at indices 0 and 1, lifting index 0 moves
                        // tracking to index 1, and lifting index 1 moves it to index 0.
                        if (pointerIndex == 0) {
                            newPointerIndex = 1;
                        }
                        this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                        // Resetting focus to the new pointer keeps the next scroll delta from
                        // jumping by the distance between the fingers.
                        this.focusX = motionEvent.getX(newPointerIndex);
                        this.focusY = motionEvent.getY(newPointerIndex);
                    }
                }
            } else {
                this.activePointerId = -1;
            }
        } else {
            this.activePointerId = motionEvent.getPointerId(0);
        }
        // With no active id, the index of pointer id 0 is looked up instead.
        this.activePointerIndex = motionEvent.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
        try {
            return super.onTouchEvent(motionEvent);
        }
        catch (IllegalArgumentException illegalArgumentException) {
            return true;
        }
    }
}
