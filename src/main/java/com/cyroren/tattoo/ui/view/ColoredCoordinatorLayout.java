/*
 * CoordinatorLayout that paints a solid background colour, held in a plain field, under its
 * children.
 */
package com.cyroren.tattoo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ColoredCoordinatorLayout extends CoordinatorLayout {
    public ColoredCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public
    @ColorInt
    int getBgColor() {
        return bgColor;
    }

    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    private
    @ColorInt
    int bgColor = 0;

    @Override
    public void draw(Canvas c) {
        // A value of 0 skips the fill. The fill runs before super.draw so children draw on top,
        // and the setter does not invalidate, so a new colour shows only on the next draw.
        if (bgColor != 0) {
            c.drawColor(bgColor);
        }
        super.draw(c);
    }
}
