/*
 * A pager title view that reports its content bounds 16 pixels wider on each side, while entering
 * and leaving just use the base color transition.
 */
package com.cyroren.tattoo.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CapsColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public CapsColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public int getContentLeft() {
        // For example, a base left edge of 100 is reported as 84, widening anything sized from
        // these bounds.
        return super.getContentLeft() - 16;
    }

    @Override
    public int getContentRight() {
        return super.getContentRight() + 16;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
    }
}
