/*
 * Draws a round countdown badge: a translucent dark disc with a white ring whose length follows
 * the fraction of time left. startTimer posts a runnable on the main looper once a second; each
 * run updates progress, redraws the view and reports the seconds left to the listener.
 */
package com.ixtafen.ad.top.on.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class TimerView extends View {
    private final Paint paint;
    private final RectF arcRect;
    private final int backgroundColor;
    private int ringInset;
    private int ringBorder;
    private float progress;

    public TimerView(Context context, AttributeSet atts) {
        super(context, atts);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        progress = 1;
        backgroundColor = Color.parseColor("#33000000");
        arcRect = new RectF();
        ringInset = 5;
        ringBorder = 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, paint);
        }

        if (progress == 0) return;
        float dp = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * dp);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        // A 1dp inset on each side keeps the outer half of the 2dp stroke inside the view.
        arcRect.set(
                dp,
                dp,
                getWidth() - dp,
                getHeight() - dp
        );
        if (canvas != null) {
            // The arc always ends at 270 degrees, the top; progress 0.6 starts at 54 degrees and
            // sweeps 216.
            canvas.drawArc(arcRect, 270 - 360 * progress, progress * 360, false, paint);
        }
    }

    /** Counts down from 5 seconds; see {@link #startTimer(int, OnTimerChangeListener)}. */
    public void startTimer(OnTimerChangeListener listener) {
        startTimer(5, listener);
    }

    /** Shrinks the ring once a second and tells the listener the seconds left, ending at 0. */
    public void startTimer(final int seconds, final OnTimerChangeListener listener) {
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        handler.post(new Runnable() {
            private int remain = seconds;

            @Override
            public void run() {
                // With seconds 5, the runs report 5, 4, 3, 2, 1, 0 with progress 1, 0.8 down to 0;
                // with seconds 0, 0 is reported once and no ring is drawn.
                progress = seconds == 0 ? 0 : remain / (float) seconds;
                invalidate();
                listener.onRemainTimeChange(remain);
                // The post-decrement tests the value just reported, so rescheduling stops after 0
                // is reported.
                if (remain-- > 0) handler.postDelayed(this, 1000);
            }
        });
    }
}
