/*
 * Image view that becomes selected when clicked and, while selected, draws an accent-colored
 * rectangle along its clip bounds. It registers itself as its own click listener and keeps any
 * listener a caller passes in. Each click first goes to that listener, then marks the view
 * selected.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.cyroren.tattoo.R;

import me.lime.easyutilslibs.b.b;
import me.lime.easyutilslibs.b.c;

public class SelectImageView extends AppCompatImageView implements View.OnClickListener {
    private boolean selected;

    private OnClickListener clickListener;

    private Paint selectionPaint;

    public SelectImageView(Context context) {
        this(context, null);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // super is called here because the overridden setOnClickListener only stores the caller's
        // listener. The view itself must stay registered for onClick to run.
        super.setOnClickListener(this);
        selected = false;
        selectionPaint = new Paint();
        selectionPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setColor(b.a(getContext(), R.attr.colorAccent));
        selectionPaint.setStrokeWidth(c.a(getContext(), 5f));
        selectionPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (selected) {
            // The stroke is centred on the clip bounds, so only its inner half is visible.
            canvas.drawRect(canvas.getClipBounds(), selectionPaint);
        }
    }

    @Override
    public boolean isSelected() {
        return  selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // This uses the view's own flag rather than the platform's selected state, and invalidates
        // so the border appears or disappears.
        this.selected = selected;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // A click only ever sets the selection; only setSelected(false) clears it.
        selected = true;
        invalidate();
    }
}
