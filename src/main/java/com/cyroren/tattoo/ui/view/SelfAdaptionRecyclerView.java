/*
 * RecyclerView that lays itself out as a vertical grid, 3 columns on large screens and 2
 * otherwise, chosen in every constructor. When enabled, it can stop an ongoing scroll as a finger
 * lands while the list seems to be at its top, judged from an offset estimated from the first
 * visible item.
 */
package com.cyroren.tattoo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.solvino.common.function.DensityUtils;

public class SelfAdaptionRecyclerView extends RecyclerView {
    private boolean appBarFixEnabled = false;
    private int gridSpan;

    public SelfAdaptionRecyclerView(Context context) {
        super(context);
        initGrid(context);
    }

    public SelfAdaptionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGrid(context);
    }

    public SelfAdaptionRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGrid(context);
    }

    private void initGrid(Context context) {
        gridSpan = DensityUtils.isLargeScreen() ? 3 : 2;
        setLayoutManager(new GridLayoutManager(context, gridSpan, LinearLayoutManager.VERTICAL, false));
    }

    private int getScrollYDistance() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            if (firstVisibleChildView == null) {
                // With no first visible view, for example an empty list where the position is -1,
                // it reports 1, so the test in onInterceptTouchEvent cannot pass.
                return 1;
            }
            int itemHeight = firstVisibleChildView.getHeight();
            // Position 0 with top 0 gives 0; position 2 with height 100 and top -30 gives 230.
            return (position) * itemHeight - firstVisibleChildView.getTop();
        }
        return 1;
    }

    public int getGrid() {
        return gridSpan;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The scroll is stopped only on ACTION_DOWN, with the fix enabled, the list still moving
        // and the estimate under 1, and normal interception still runs afterwards.
        if (appBarFixEnabled && getScrollYDistance() < 1 && getScrollState() != SCROLL_STATE_IDLE && e.getAction() == MotionEvent.ACTION_DOWN) {
            this.stopScroll();
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * 是否启用AppBarLayout修复
     *
     * @param add true:启用 false:禁用
     */
    public void setEnableAppBarLayoutFix(boolean add) {
        appBarFixEnabled = add;
    }
}
