/*
 * RecyclerView that reports a horizontal swipe when a touch lifts far enough from where it went
 * down. dispatchTouchEvent records the down point, and on up it compares the movement against
 * scrollWidth and calls the matching listener method. The listener starts as a no-op and never
 * becomes null. Every event is still passed on to the list's normal handling.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.lime.easyutilslibs.b.c;

public class LimeRecyclerView extends RecyclerView {
    private float deltaX, deltaY;
    private float downX, downY;
    private int scrollWidth;
    private OnScrollHorizontalListener scrollListener;

    public LimeRecyclerView(Context context) {
        this(context, null);
    }

    public LimeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The swipe threshold defaults to whatever c.a returns for 36f; setScrollWidth can change
        // it.
        scrollWidth = c.a(context, 36f);

        scrollListener = new OnScrollHorizontalListener() {
            @Override
            public void onSwipeLeft() {}
            @Override
            public void onSwipeRight() {}
        };
    }

    public void setScrollHorizontalListener(OnScrollHorizontalListener listener) {
        // Null is ignored, so the stored listener stays non-null.
        if (listener == null)
            return;
        scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            // Deltas are the down point minus the up point, so a finger moving left gives a
            // positive deltaX.
            deltaX = downX - e.getX();
            deltaY = downY - e.getY();
            // A swipe needs more horizontal than vertical travel and more than scrollWidth. With
            // scrollWidth 36, moving x from 200 to 150 and y from 100 to 110 gives deltaX 50 and
            // deltaY -10, so onSwipeLeft runs.
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > scrollWidth) {
                if(deltaX > 0f) {
                    scrollListener.onSwipeLeft();
                } else {
                    scrollListener.onSwipeRight();
                }
            }
        }
        // The event always reaches RecyclerView afterwards, so swipe detection never blocks
        // scrolling or item clicks.
        return super.dispatchTouchEvent(e);
    }

    public int getScrollWidth() {
        return scrollWidth;
    }

    public void setScrollWidth(int scrollWidth) {
        this.scrollWidth = scrollWidth;
    }

    public interface OnScrollHorizontalListener {
        void onSwipeLeft();
        void onSwipeRight();
    }
}
