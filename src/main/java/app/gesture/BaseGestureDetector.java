/*
 * Turns single-pointer touch streams into scroll and fling callbacks. A down event resets state
 * and starts a VelocityTracker. Moves become scrolls once the pointer leaves the touch slop, and
 * an up event after a drag may report a fling. Subclasses choose which pointer is read through
 * getPointerX and getPointerY, and may reset focusX and focusY, which hold the last reported
 * position.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class BaseGestureDetector implements TouchDetector {
    private final float minFlingVelocity;
    private final float touchSlop;
    float focusY;
    float focusX;
    /**
     * Must be set before a drag begins, since move and up events call it without a null check.
     */
    protected GestureListener listener;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public BaseGestureDetector(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureListener gestureListener) {
        this.listener = gestureListener;
    }

    abstract float getPointerX(MotionEvent motionEvent);

    abstract float getPointerY(MotionEvent motionEvent);

    @Override
    public boolean isDragging() {
        return this.dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The action is compared unmasked, so pointer-down and pointer-up events match no branch
        // and only get the true return.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL && this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                } else {
                    float x = this.getPointerX(motionEvent);
                    float y = this.getPointerY(motionEvent);
                    float dx = x - this.focusX;
                    float dy = y - this.focusY;
                    // Dragging starts once the pointer has moved past the touch slop
                    if (!this.dragging) {
                        // Example: with a slop of 8, a move of (3, 4) is 5 away and leaves the
                        // start point in place. A later move of (6, 8) from that point is 10 away,
                        // so it starts the drag and scrolls by (6, 8).
                        this.dragging = Math.sqrt(dx * dx + dy * dy) >= (double) this.touchSlop;
                    }
                    if (this.dragging) {
                        this.listener.onScroll(dx, dy);
                        this.focusX = x;
                        // Focus moves only while dragging, so each scroll delta is measured from
                        // the previous reported position.
                        this.focusY = y;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.addMovement(motionEvent);
                        }
                    }
                }
            } else {
                if (this.dragging && this.velocityTracker != null) {
                    this.focusX = this.getPointerX(motionEvent);
                    this.focusY = this.getPointerY(motionEvent);
                    this.velocityTracker.addMovement(motionEvent);
                    // A unit of 1000 gives velocities in pixels per second, which are compared
                    // against the system minimum fling velocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = this.velocityTracker.getXVelocity();
                    float velocityY = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= this.minFlingVelocity) {
                        GestureListener gestureListener = this.listener;
                        float startX = this.focusX;
                        float startY = this.focusY;
                        // Velocities are negated, so a finger moving left at 1500 px/s reports
                        // +1500 in x; the start point is the lift position.
                        gestureListener.onFling(startX, startY, -velocityX, -velocityY);
                    }
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            // A fresh tracker is obtained on every down; up and cancel recycle it.
            this.velocityTracker = VelocityTracker.obtain();
            if (this.velocityTracker != null) {
                this.velocityTracker.addMovement(motionEvent);
            }
            this.focusX = this.getPointerX(motionEvent);
            this.focusY = this.getPointerY(motionEvent);
            this.dragging = false;
        }
        // Every event is reported as consumed.
        return true;
    }
}
