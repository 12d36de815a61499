/*
 * Eraser that removes pixels by drawing overlapping white circles along straight lines between
 * input points, with CLEAR below Android P and DST_OUT from P on as its draw mode. It keeps the
 * base point window and dirty-rect bookkeeping but replaces the curve with a line from curPoint to
 * lastPoint, ignores colour changes, and maps user-facing values to internal ones: setSize and
 * getSpacing convert size both ways, as do setAlpha and getFlowRate for alpha.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

/**
 * 橡皮擦
 */
public class EraserBrush extends AbstractBrush {
    public EraserBrush(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setDrawXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            setDrawXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        setEraseXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        paint.setAlpha(255);
        // Stored as 308 internally through the setSize override.
        setSize(100);
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint prev, TimePoint cur, TimePoint next,
        float tailWidth, float headWidth) {
        // After a tapered endStroke headWidth is 0, so the last segment is drawn with radius 1.
        float radius = headWidth / 2f;
        if (radius <= 0) {
            radius = 1;
        }
        float distance = prev.distanceTo(next);
        // Circles sit about a third of a radius apart: distance 30 and radius 10 give 10 steps and
        // 11 circles 3 pixels apart.
        int steps = (int)((distance / radius) * 3 + 1);
        float dx = (next.x - prev.x) / steps;
        float dy = (next.y - prev.y) / steps;
        for (int i = 0; i <= steps; i++) {
            float x = prev.x + i * dx;
            float y = prev.y + i * dy;
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    @Override
    public Bitmap createStamp() {
        throw new IllegalArgumentException("Don't use this method.");
    }

    /**
     * 橡皮擦直接使用三点平滑
     * @param canvas 画布
     * @param tailWidth 笔尾的宽度
     * @param headWidth 笔头的宽度
     */
    @Override
    protected void drawSmooth(Canvas canvas, float tailWidth, float headWidth) {
        if (curPoint == null) {
            return;
        }
        if (prevPoint == null) {
            return;
        }
        if (lastPoint == null) {
            return;
        }
        TimePoint from = TimePoint.midpoint(prevPoint, lastPoint);
        // drawStroke reads only its first and third points, so this draws the straight line from
        // curPoint to lastPoint.
        drawStroke(canvas, curPoint, from, lastPoint, tailWidth, headWidth);
        strokeExtent = Math.max(strokeExtent, headWidth);
        // The box grows from the raw input points rather than from midpoints.
        dirtyRect.left = (int)minOf(dirtyRect.left, prevPoint.x, lastPoint.x, curPoint.x);
        dirtyRect.top = (int)minOf(dirtyRect.top, prevPoint.y, lastPoint.y, curPoint.y);
        dirtyRect.right = (int)maxOf(dirtyRect.right, prevPoint.x, lastPoint.x, curPoint.x);
        dirtyRect.bottom = (int)maxOf(dirtyRect.bottom, prevPoint.y, lastPoint.y, curPoint.y);
    }

    @Override
    public int getFlowRate() {
        // Reverses the 2.55 scaling of setAlpha, up to rounding.
        return (int)(getAlpha() / 2.55f);
    }

    @Override
    public String getName() {
        return "EraserBrush";
    }

    /**
     * 橡皮擦的颜色始终为白色，忽略传入的颜色
     * @param color 颜色
     */
    @Override
    public void setColor(int color) {
        super.setColor(0xffffffff);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha((int)(alpha * 2.55f));
    }

    @Override
    public int getSpacing() {
        // Inverts setSize: stored 308 reads back as 100.
        return (getSize() - 8) / 3;
    }

    @Override
    public void setSize(int size) {
        super.setSize(size * 3 + 8);
    }

    @Override
    public void beginStroke(TimePoint point) {
        // Unlike the base version, paint colour and stroke width are left unchanged, so the white
        // set in the constructor stays; the width comes from adjustWidth(0), the stored size.
        points.clear();
        paint.setAlpha(getAlpha());
        dirtyRect.set((int)point.x, (int)point.y, (int)point.x, (int)point.y);
        strokeExtent = 0.0f;
        lastPoint = point;
        curPoint = lastPoint;
        prevPoint = lastPoint;
        lastSpeed = 0x00;
        lastWidth = adjustWidth(0x00);
        brushPoint.x = lastPoint.x;
        brushPoint.y = lastPoint.y;
        brushPoint.time = lastPoint.time;
    }
}
