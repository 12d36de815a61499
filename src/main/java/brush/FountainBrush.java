/*
 * Speed-sensitive pen that draws each smoothed segment as about a hundred dots along a quadratic
 * curve; round caps make each dot a disc whose size moves linearly from tail width to head width.
 * Unlike the base, faster strokes get wider: adjustWidth adds the smoothed rate to the size,
 * clamped between the size and five times it. endStroke pushes the final segment past the lift
 * point before tapering.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 喷泉笔
 */
public class FountainBrush extends AbstractBrush {

    private final Path path = new Path();

    public FountainBrush(Context context) {
        super(context);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        speedSensitive = true;
        tapers = true;
        // Stored as 1 internally, since 5 / 16 + 1 = 1.
        setSize(5);
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint start, TimePoint mid, TimePoint end,
        float startWidth, float endWidth) {
        float width = endWidth - startWidth;
        // Float steps of 0.01 give about a hundred samples; the sample at 0 is skipped.
        for (float i = 0.0f; i < 1.0f; i += 0.01) {
            float x1 = lerp(start.x, mid.x, i);
            float y1 = lerp(start.y, mid.y, i);
            float x2 = lerp(mid.x, end.x, i);
            float y2 = lerp(mid.y, end.y, i);
            float x3 = lerp(x1, x2, i);
            float y3 = lerp(y1, y2, i);
            paint.setStrokeWidth(startWidth + (width * i));
            if (i != 0) {
                canvas.drawPoint(x3, y3, paint);
            }
        }
    }

    @Override
    public Bitmap createStamp() {
        throw new IllegalArgumentException("Don't use the brush mask.");
    }

    @Override
    public void addPoint(Canvas canvas, TimePoint point) {
        prevPoint = curPoint;
        curPoint = lastPoint;
        lastPoint = point;
        if (curPoint == null) {
            return;
        }

        float rate = point.rateFrom(curPoint);
        if (Float.isInfinite(rate) || Float.isNaN(rate)) {
            rate = 0;
        }
        float newWidth;
        // Rate is weighted 10/90 against the previous raw rate: previous 20 and current 0 give 18.
        float avgSpeed = speedSensitive ? ((rate * 0.1f) + (lastSpeed * 0.9f)) : 0x00;
        newWidth = adjustWidth(avgSpeed);
        // With size 2, a smoothed rate of 1 gives width 3, kept; a rate of 20 gives 22, cut to 10.
        if (newWidth < getSize()) {
            newWidth = getSize();
        } else if (newWidth > getSize() * 5) {
            newWidth = 5 * getSize();
        }
        drawSmooth(canvas, lastWidth, newWidth);
        lastSpeed = rate;
        lastWidth = newWidth;
    }

    @Override
    public void endStroke(Canvas canvas, TimePoint point) {
        if (curPoint == null) {
            return;
        }
        // Mirrors curPoint through the lift point: lift (10, 10) and curPoint (6, 8) give (14,
        // 12), so the last curve heads beyond where the pointer left.
        TimePoint newPoint = new TimePoint(
            (2 * point.x - curPoint.x), (2 * point.y - curPoint.y));
        super.endStroke(canvas, newPoint);
    }

    @Override
    protected float adjustWidth(float newWidth) {
        return getSize() + newWidth;
    }

    @Override
    public int getSpacing() {
        // Inverts setSize up to integer rounding: size 40 stores 3 and reads back as 32.
        return 16 * (getSize() - 1);
    }

    @Override
    public void setSize(int size) {
        super.setSize(size / 16 + 1);
    }

    @Override
    public String getName() {
        return "FountainBrush";
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored alpha is a quarter of the input; getFlowRate multiplies it back by 4.
        super.setAlpha(alpha / 4);
    }

    @Override
    public int getFlowRate() {
        return getAlpha() * 4;
    }

    @Override
    public void beginStroke(TimePoint point) {
        super.beginStroke(point);
        path.reset();
    }
}
