/*
 * Image view that draws its content translated, then scaled, by values given to setTransform. It
 * restores the canvas afterwards so the transform does not affect later drawing.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.graphics.Canvas;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewEx extends AppCompatImageView {
    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;

    public ImageViewEx(Context context) {
        super(context);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewEx(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // Translating before scaling puts a content point p at p*scale+translate, the same order
        // SignaturePadEx.onDraw uses.
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);

        super.onDraw(canvas);

        canvas.restore();
    }

    /**
     * Stores the three values for the next onDraw and returns this so calls can be chained.
     */
    public ImageViewEx setTransform(float scale, float translateX, float translateY) {
        this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
        return this;
    }
}
