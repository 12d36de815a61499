/*
 * Implements the FlingScroller operations by passing each one straight to an Android OverScroller
 * built from the context; subclasses can reach the scroller directly through the protected field.
 */
package app.scroll;

import android.content.Context;
import android.widget.OverScroller;

public abstract class OverScrollerAdapter
extends FlingScroller {
    protected final OverScroller scroller;

    public OverScrollerAdapter(Context context) {
        this.scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Positions are clamped to the min and max bounds, and overX and overY let the fling
        // overshoot them by that many pixels.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinish(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override
    public int getCurrentX() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return this.scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }
}
