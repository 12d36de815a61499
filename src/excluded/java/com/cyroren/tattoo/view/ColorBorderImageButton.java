/*
 * Image button that paints a filled circle and a ring of the same radius, centred in the view,
 * over the normal button drawing. The constructor builds two anti-aliased paints from XML
 * attributes or defaults. onLayout stores the centre that onDraw uses, so layout must happen
 * before drawing. Each color setter updates its own paint and requests a redraw.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.cyroren.tattoo.R;

import me.lime.easyutilslibs.b.c;

/**
 * Image button that draws a filled circle with a colored border over its content.
 */
public class ColorBorderImageButton extends AppCompatImageButton {
    private int borderWidth;
    private int borderColor = Color.WHITE;
    private int circleColor = Color.WHITE;

    private int centerX, centerY;
    private Paint strokePaint, fillPaint;

    public ColorBorderImageButton(Context context) {
        this(context, null);
    }

    public ColorBorderImageButton(Context context, AttributeSet attrs) {
        this(context,attrs, R.attr.imageButtonStyle);
    }

    public ColorBorderImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        strokePaint = new Paint();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);

        // The default border width is whatever c.a returns for 2f. An XML value replaces it when
        // attrs sets one.
        borderWidth = c.a(context, 2f);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorBorderImageButton);
            // Indices 0, 1 and 2 are read by position from the ColorBorderImageButton styleable,
            // so they must match the order of its attributes.
            borderColor = ta.getColor(0, borderColor);
            circleColor = ta.getColor(2, circleColor);
            borderWidth = ta.getDimensionPixelSize(1, borderWidth);
            ta.recycle();
        }

        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidth);
        fillPaint.setColor(circleColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The centre comes from the laid-out size, halved with a shift. For example, a view 101
        // wide gives a centre x of 50.
        centerX = getWidth() >> 1;
        centerY = getHeight() >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int maxSize = getHeight() > getWidth()? getHeight() : getWidth();
        // The radius is 30% of the larger side minus the border width, in integer math. For a
        // 100x80 view with a 6 px border, (100-6)*3/10 = 28.
        final int size = (maxSize - borderWidth) * 3/10;
        // The fill is drawn before the stroke so the ring stays visible on the circle's edge.
        canvas.drawCircle(centerX, centerY, size, fillPaint);
        canvas.drawCircle(centerX, centerY, size, strokePaint);
    }

    public int getBorderWidth() { return borderWidth; }
    public int getBorderColor() { return borderColor; }
    /**
     * Setters invalidate so the next onDraw uses the new paint color, and they return this so
     * calls can be chained.
     */
    public ColorBorderImageButton setBorderColor(int color) {
        borderColor = color;
        strokePaint.setColor(color);
        invalidate();
        return this;
    }
    public int getCircleColor() { return circleColor; }
    public ColorBorderImageButton setCircleColor(int color) {
        circleColor = color;
        fillPaint.setColor(circleColor);
        invalidate();
        return this;
    }
}
