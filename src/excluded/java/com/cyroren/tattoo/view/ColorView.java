/*
 * Image button forced to a square, with its drawing clipped to a rounded square. onMeasure makes
 * both dimensions equal to the larger measured side and builds the clip outline from that size.
 * onDraw applies the outline before the normal drawing. A color is read from the first ColorView
 * attribute or set through setColor, and getColor returns it.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.cyroren.tattoo.R;

import me.lime.easyutilslibs.b.c;

public class ColorView extends AppCompatImageButton {
    private Path clipPath;
    private int color = Color.WHITE;
    private int cornerRadius;

    private int measuredSize;

    public ColorView(Context context) {
        this(context, null);
    }
    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
            color = ta.getColor(0, color);
            ta.recycle();
        }
        // The corner radius is whatever c.a returns for 4f, set after the attributes are read.
        cornerRadius = c.a(context, 4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Both dimensions take the larger side, so a 40x60 measurement becomes 60x60.
        measuredSize = w > h?  w : h;
        setMeasuredDimension(measuredSize, measuredSize);

        // rounded-square clip outline
        if (measuredSize > cornerRadius && measuredSize > cornerRadius) {
            // The outline is built only when the side exceeds the corner radius; otherwise
            // clipPath keeps its earlier value or stays null. The path runs clockwise with
            // straight edges and a quadratic curve at each corner, using the corner itself as the
            // control point. With side 60 and radius 8, the top edge runs from x 8 to 52.
            clipPath = new Path();
            clipPath.moveTo(cornerRadius, 0f);
            clipPath.lineTo(measuredSize- cornerRadius, 0f);
            clipPath.quadTo(measuredSize, 0f, measuredSize, cornerRadius);
            clipPath.lineTo(measuredSize, measuredSize- cornerRadius);
            clipPath.quadTo(measuredSize, measuredSize, measuredSize- cornerRadius, measuredSize);
            clipPath.lineTo(cornerRadius, measuredSize);
            clipPath.quadTo(0f, measuredSize, 0f, measuredSize- cornerRadius);
            clipPath.lineTo(0f, cornerRadius);
            clipPath.quadTo(0f, 0f, cornerRadius, 0f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only once a path exists. Until a measure is large enough to build one,
        // the button draws unclipped.
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
