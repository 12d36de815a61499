/*
 * Shared stroke engine for the brushes: beginStroke fills a three-point window (prevPoint,
 * curPoint, lastPoint) with the touch-down point, each addPoint shifts a new point in and draws
 * one smoothed segment through drawSmooth, and endStroke draws the last segment, ending at width 0
 * when tapers is set. Subclasses supply drawStroke, which renders a segment between a tail and a
 * head width, and createStamp, whose bitmap rebuildStamp scales and tints into stampBitmap. Each
 * drawn segment grows dirtyRect and strokeExtent, which computeDirtyRect turns into a clamped
 * redraw area.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Xfermode;

import java.util.LinkedList;

/**
 * 画笔实现的抽象类
 */
public abstract class AbstractBrush implements Brush {
    protected Paint paint = new Paint();
    /**
     * When true, addPoint narrows the width as pointer speed rises; when false the width stays at
     * the size.
     */
    public boolean speedSensitive = false;
    /**
     * When true, endStroke ends the last segment at head width 0.
     */
    public boolean tapers = true;
    final Matrix matrix = new Matrix();
    /**
     * Stamp brushes append each placed position here; beginStroke and reset clear it.
     */
    final LinkedList<TimePoint> points = new LinkedList<>();
    /**
     * Unscaled bitmap from createStamp; stampBitmap is the scaled, tinted copy that drawStroke
     * stamps.
     */
    Bitmap brushBitmap;
    Bitmap stampBitmap;
    Context context;
    /**
     * Position of the last stamp placed, set to the start point by beginStroke; stamp brushes
     * measure their spacing from it.
     */
    protected TimePoint brushPoint = new TimePoint(0.0f, 0.0f);
    private int color = 0xFE000000;
    private Xfermode drawXfermode;
    private Xfermode eraseXfermode;
    private final boolean usesStamp;
    private int size;
    private int alpha = 100;
    /**
     * Newest point; curPoint is the one before it and prevPoint the one before that.
     */
    protected TimePoint lastPoint;
    protected float lastSpeed;
    protected TimePoint prevPoint;
    protected Rect dirtyRect = new Rect();
    protected TimePoint curPoint = new TimePoint(1, 1, 1);
    protected float lastWidth;
    /**
     * Widest head width seen in this stroke; computeDirtyRect pads the box by half of it.
     */
    protected float strokeExtent;

    public AbstractBrush(Context context) {

        this(context, false);
    }

    /**
     * With usesStamp, joins and caps are rounded; the stamp itself is built on the first setSize.
     */
    protected AbstractBrush(Context context, boolean usesStamp) {
        this.context = context;
        this.usesStamp = usesStamp;
        initPaint();
        if (usesStamp) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public int getFlowRate() {
        return BrushUtils.alphaOf(this);
    }

    public String getName() {
        return BrushUtils.nameOf(this);
    }

    /**
     * Recycled bitmaps are rebuilt later, because rebuildStamp reloads brushBitmap when it finds
     * it recycled.
     */
    public void reset() {
        points.clear();
        BitmapUtils.recycle(stampBitmap);
        BitmapUtils.recycle(brushBitmap);
    }

    @Override
    public int getSize() {
        return size;
    }

    /**
     * Faster input gives a thinner line, floored at 1: size 10 and speed 3 give 7; speed 12 gives
     * 1.
     */
    protected float adjustWidth(float newWidth) {
        newWidth = getSize() - newWidth;
        if (newWidth < 1) {
            newWidth = 1;
        }
        return newWidth;
    }

    public int getSpacing() {
        return BrushUtils.sizeOf(this);
    }

    protected float maxOf(float f, float... floats) {
        for (float v : floats) {
            f = Math.max(f, v);
        }
        return f;
    }

    /**
     * Unlike maxOf, the result is clamped to at least 0, so dirtyRect never starts at a negative
     * coordinate.
     */
    protected float minOf(float i, float... floats) {
        for (float v : floats) {
            i = Math.min(i, v);
        }
        return (i > 0) ? i : 0;
    }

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
        // Segments run between midpoints with curPoint as control point, so consecutive segments
        // meet at a shared midpoint; on the first addPoint both older points hold the start, so
        // the segment runs from the start to halfway toward the new point.
        TimePoint from = TimePoint.midpoint(curPoint, prevPoint);
        TimePoint to = TimePoint.midpoint(curPoint, lastPoint);
        drawStroke(canvas, from, curPoint, to, tailWidth, headWidth);
        strokeExtent = Math.max(strokeExtent, headWidth);
        dirtyRect.left = (int)minOf(dirtyRect.left, from.x, to.x, curPoint.x);
        dirtyRect.top = (int)minOf(dirtyRect.top, from.y, to.y, curPoint.y);
        dirtyRect.right = (int)maxOf(dirtyRect.right, from.x, to.x, curPoint.x);
        dirtyRect.bottom = (int)maxOf(dirtyRect.bottom, from.y, to.y, curPoint.y);
    }

    protected float lerp(float a, float b, float v) {

        return a + (b - a) * v;
    }

    /**
     * getSize() / 100f * 100f equals the size, so the stamp is scaled until its width matches the
     * size: size 121 with a 60-pixel bitmap gives about 2.02.
     */
    protected float getStampScale() {
        int bw = brushBitmap.getWidth();
        float v = (getSize() / 100f * 100f) + 0.0f;
        return v / bw;
    }

    /**
     * Only brushes built with usesStamp rebuild their stamp here.
     */
    public void setSize(int size) {
        this.size = size;
        if (usesStamp) {
            rebuildStamp();
        }
    }

    void initPaint() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public Xfermode getDrawXfermode() {
        return drawXfermode;
    }

    public void setDrawXfermode(Xfermode xfermode) {
        this.drawXfermode = xfermode;
    }

    public Xfermode getEraseXfermode() {
        return eraseXfermode;
    }

    public void setEraseXfermode(Xfermode xfermode) {
        eraseXfermode = xfermode;
    }

    public int getColor() {
        return color;
    }

    /**
     * Before any stamp exists only the colour is stored; rebuildStamp tints with it later.
     */
    public void setColor(int color) {
        this.color = color;
        if (brushBitmap != null && !brushBitmap.isRecycled()) {
            BitmapUtils.recycle(stampBitmap);
            stampBitmap = BitmapUtils.scale(brushBitmap, getStampScale(), 255, false);
            stampBitmap = BitmapUtils.tint(stampBitmap, color, true);
        }

    }

    /**
     * 通过size变化以后重新生产笔锋，子类实现的时候可以在size变化时通过次方法生成新的笔锋图形
     */
    protected void rebuildStamp() {
        paint.setStrokeWidth(getSize());
        if (brushBitmap == null || brushBitmap.isRecycled()) {
            brushBitmap = createStamp();
        }
        BitmapUtils.recycle(stampBitmap);
        stampBitmap = BitmapUtils.scale(brushBitmap, getStampScale(), 255, false);
        stampBitmap = BitmapUtils.tint(stampBitmap, getColor(), true);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * All three window points start at the touch-down point and the width starts at
     * adjustWidth(0), the full size floored at 1.
     */
    public void beginStroke(TimePoint point) {
        paint.setColor(getColor());
        paint.setAlpha(getAlpha() + 2);
        float v = (getSize() / 100f * 100f) + 0.0f;
        paint.setStrokeWidth(v);
        points.clear();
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

    public void addPoint(Canvas canvas, TimePoint point) {
        prevPoint = curPoint;
        curPoint = lastPoint;
        lastPoint = point;
        float speed = point.speedFrom(curPoint);
        // Speed is averaged half-and-half with the previous raw speed: speeds 4 then 8 give 6.
        float avgSpeed = speedSensitive ? ((speed * 0.5f) + (lastSpeed * 0.5f)) : 0x00;
        float newWidth = adjustWidth(avgSpeed);
        drawSmooth(canvas, lastWidth, newWidth);
        lastSpeed = speed;
        lastWidth = newWidth;
    }

    /**
     * Shifts the window like addPoint but computes no speed.
     */
    public void endStroke(Canvas canvas, TimePoint point) {
        prevPoint = curPoint;
        curPoint = lastPoint;
        lastPoint = point;
        drawSmooth(canvas, lastWidth, tapers ? 0x00 : adjustWidth(0x00));
    }

    /**
     * Example: dirtyRect (10, 10, 10, 10) with strokeExtent 7 is padded by 3 to (7, 7, 13, 13),
     * then clamped to the canvas.
     */
    public Rect computeDirtyRect(int maxWidth, int maxHeight) {
        Rect r = new Rect(dirtyRect);
        int extent = (int)(strokeExtent / 2.0f);
        r.top = r.top - extent;
        r.left = r.left - extent;
        r.bottom = r.bottom + extent;
        r.right = r.right + extent;
        r.top = (r.top > 0) ? r.top : 0;
        r.left = (r.left > 0) ? r.left : 0;
        r.bottom = (r.bottom < maxHeight) ? r.bottom : maxHeight;
        r.right = (r.right < maxWidth) ? r.right : maxWidth;
        // A zero or negative span after clamping is widened to one pixel, so the rectangle is
        // never empty.
        r.right = (r.right - r.left > 0) ? r.right : r.left + 1;
        r.bottom = (r.bottom - r.top > 0) ? r.bottom : r.top + 1;
        return r;
    }

}
