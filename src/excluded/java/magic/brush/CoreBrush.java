/*
 * Base for stroke brushes. startDraw seeds a three-point window with the first touch, and each
 * drawPoint shifts it (startPoint takes prevPoint, prevPoint takes currentPoint, currentPoint
 * takes the new point) and picks a width. draw then hands subclasses a quadratic curve that runs
 * from the midpoint of the older pair, through prevPoint, to the midpoint of the newer pair.
 * Consecutive curves meet at shared midpoints, and cropRect grows to cover them for getCropRect.
 * Mask brushes load a texture through initBrushMask and keep, in brushMask, a copy scaled to pen
 * size and tinted with the brush color, rebuilt when size or color changes.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Xfermode;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

/**
 * 画笔基类
 */
public abstract class CoreBrush implements IBrush {

    protected Paint mainPaint;
    /**
     * Raw speed of the previous move; drawPoint averages it with the current speed.
     */
    protected float lastVelocity;
    protected TimePoint currentPoint;
    protected TimePoint startPoint;
    protected TimePoint prevPoint;
    protected TimePoint lastDrawPoint;
    /**
     * Width at the end of the previous segment, passed as the start width of the next so that
     * widths change smoothly.
     */
    protected float lastPenWidth;
    /**
     * Largest end width in the current stroke; getCropRect pads by half of it.
     */
    protected float maxPenWidth;

    public boolean isUseVelocity = false; //是否使用速度
    public boolean isHaveEnd = true; //是否启用画笔头部的宽度渐变

    final Matrix matrix;
    /**
     * Stamp positions recorded by subclasses during a stroke; cleared by startDraw and clear.
     */
    final LinkedList<TimePoint> trackList;

    /**
     * Union of the curve points of the current stroke, before padding for pen width.
     */
    protected Rect cropRect;
    @NonNull
    Context context;
    /**
     * The range is not enforced; EraserBrush stores values from 11 to 308 here.
     */
    @IntRange(from = 1, to = 100)
    private int penSize;
    private int penAlpha;
    @ColorInt
    private int color;
    private Xfermode bitmapXfermode;
    private Xfermode xfermode;
    /**
     * Set once at construction; only when it is true does setPenSize build brushMask and the paint
     * get round joins and caps.
     */
    private final boolean isUseMask;
    Bitmap brushMask;
    Bitmap brushOrgMask; //原始的画笔

    public CoreBrush(@NonNull Context context) {
        this(context, false);
    }

    protected CoreBrush(@NonNull Context context, boolean isUseMask) {
        this.mainPaint = new Paint();
        this.lastDrawPoint = new TimePoint(0, 0);
        this.prevPoint = new TimePoint(1, 1, 1L);
        this.matrix = new Matrix();
        this.trackList = new LinkedList<>();
        this.context = context;
        this.isUseMask = isUseMask;
        penAlpha = 100;
        color = 0xFE000000;
        this.cropRect = new Rect();
        maxPenWidth = 0;
        initPaint();
        if (!this.isUseMask) {
            return;
        }
        mainPaint.setStrokeJoin(Paint.Join.ROUND);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    void initPaint() {
        mainPaint.setAntiAlias(true);
        mainPaint.setFilterBitmap(true);
        mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    @CallSuper
    public void clear() {
        trackList.clear();
        BrushBitmapUtils.recycle(brushMask);
        BrushBitmapUtils.recycle(brushOrgMask);
    }

    protected void draw(@NonNull Canvas canvas, float preWidth, float nextWidth) {
        // Nothing is drawn until all three window points exist; startDraw sets all of them to the
        // first touch.
        if (null == prevPoint || null == startPoint || null == currentPoint) {
            return;
        }
        // Both midpoints involve prevPoint, and this start midpoint equals the previous call's end
        // midpoint, so segments join without gaps.
        final TimePoint midPoint = TimePoint.midTimePoint(prevPoint, startPoint);
        final TimePoint nextMidPoint = TimePoint.midTimePoint(prevPoint, currentPoint);
        onDraw(canvas, midPoint, prevPoint, nextMidPoint, preWidth, nextWidth);
        maxPenWidth = Math.max(maxPenWidth, nextWidth);
        // min floors its result at 0, so left and top never go negative; right and bottom get no
        // such clamp here.
        cropRect.left = (int) min(cropRect.left, midPoint.x, nextMidPoint.x, prevPoint.x);
        cropRect.top = (int) min(cropRect.top, midPoint.y, nextMidPoint.y, prevPoint.y);
        cropRect.right = (int) max(cropRect.right, midPoint.x, nextMidPoint.x, prevPoint.x);
        cropRect.bottom = (int) max(cropRect.bottom, midPoint.y, nextMidPoint.y, prevPoint.y);
    }


    @Override
    public void drawPoint(@NonNull Canvas canvas, @NonNull TimePoint point) {
        startPoint = prevPoint;
        prevPoint = currentPoint;
        currentPoint = point;
        // Speed is averaged with the previous raw speed: 4 then 2 gives 3. With isUseVelocity off
        // it becomes 0, and the width equals the pen size.
        float velocity = currentPoint.velocityFrom(prevPoint);
        float smoothVelocity = lastVelocity * 0.5f + velocity * 0.5f;
        smoothVelocity = isUseVelocity ? smoothVelocity : 0;
        float strokeWidth = getStrokeWidth(smoothVelocity);
        draw(canvas, lastPenWidth, strokeWidth);
        lastVelocity = velocity;
        lastPenWidth = strokeWidth;
    }

    @Override
    public void drawPointUp(@NonNull Canvas canvas, @NonNull TimePoint point) {
        final float velocity = 0;
        // With isHaveEnd the last segment narrows to width 0, giving a tapered end; otherwise it
        // keeps the pen width without any speed term.
        final float strokeWidth = !isHaveEnd ? getStrokeWidth(velocity) : 0;
        startPoint = prevPoint;
        prevPoint = currentPoint;
        currentPoint = point;
        draw(canvas, lastPenWidth, strokeWidth);
    }

    @Nullable
    @Override
    public Xfermode getBitmapXfermode() {
        return bitmapXfermode;
    }

    @Override
    public int getBrushColor() {
        return color;
    }

    @Override
    @NonNull
    public LinkedList<TimePoint> getTrackList() {
        return trackList;
    }

    /**
     * Example: bounds (10,20)-(50,60) and maxPenWidth 30 give radius 15 and (-5,5)-(65,75); for a
     * 60×70 target this clamps to (0,5)-(60,70).
     */
    public Rect getCropRect(int width, int height) {
        final Rect rect = new Rect(cropRect);
        int radius = (int) (maxPenWidth / 2);
        rect.top -= radius;
        rect.left -= radius;
        rect.bottom += radius;
        rect.right += radius;
        int top = rect.top;
        top = top < 0 ? 0 : top;
        rect.top = top;

        int left = rect.left;
        left = left < 0 ? 0 : left;
        rect.left = left;

        int bottom = rect.bottom;
        bottom = bottom >= height ? height : bottom;
        rect.bottom = bottom;
        int right = rect.right;
        right = right >= width ? width : right;
        rect.right = right;

        // Keeps at least a 1-pixel width and height even when clamping collapses the rectangle, as
        // for a point on or beyond the edge.
        rect.right = right - left <= 0 ? left + 1 : right;
        rect.bottom = bottom - top <= 0 ? top + 1 : bottom;
        return rect;
    }

    @Override
    public int getPenAlpha() {
        return penAlpha;
    }

    @Override
    public int getPenSize() {
        return penSize;
    }

    /**
     * Scale that makes the mask as wide as the pen: pen 20 with an 80-pixel mask gives 0.25. It
     * needs brushOrgMask loaded, and the size expression leaves the pen size unchanged.
     */
    protected float getRealPenScale() {
        int maskWidth = brushOrgMask.getWidth();
        float size = getPenSize();
        size = size / 100.0f * 100 + 0;
        return (size / maskWidth);
    }

    /**
     * Pen size minus a speed term, floored at 1, so fast moves thin the line but never below one
     * pixel.
     */
    protected float getStrokeWidth(float velocityThickness) {
        float defaultStrokeWidth = getPenSize() - velocityThickness;
        if (defaultStrokeWidth < 1) {
            defaultStrokeWidth = 1;
        }
        return defaultStrokeWidth;
    }

    @Nullable
    @Override
    public Xfermode getViewXfermode() {
        return xfermode;
    }

    protected float max(float val, float... other) {
        float max = val;
        for (float v : other) {
            max = Math.max(max, v);
        }
        return max;
    }

    protected float min(float val, float... other) {
        float min = val;
        for (float v : other) {
            min = Math.min(min, v);
        }
        // Results below 0 become 0; max has no such floor.
        return min > 0 ? min : 0;
    }

    @Override
    public void reload() {
        // Reapplies the current size, which for mask brushes reloads and rebuilds the masks after
        // clear recycled them.
        setPenSize(getPenSize());
    }

    @Override
    public void setBitmapXfermode(@Nullable Xfermode xfermode) {
        this.bitmapXfermode = xfermode;
    }

    @Override
    public void setBrushColor(@ColorInt int color) {
        this.color = color;
        // Before the original mask exists only the color is stored, and setMaskPenSize later tints
        // with it.
        if (null != brushOrgMask && !brushOrgMask.isRecycled()) {
            BrushBitmapUtils.recycle(brushMask);
            Bitmap realMask = BrushBitmapUtils.scale(brushOrgMask, getRealPenScale(), 255, false);
            brushMask = BrushBitmapUtils.colorize(realMask, color, true);
        }
    }

    protected void setMaskPenSize() {
        mainPaint.setStrokeWidth(getPenSize());
        // The original texture is loaded lazily and reloaded if clear recycled it.
        if (null == brushOrgMask || brushOrgMask.isRecycled()) {
            brushOrgMask = initBrushMask();
        }
        // The old tinted mask is recycled before being replaced.
        BrushBitmapUtils.recycle(brushMask);
        Bitmap realMask = BrushBitmapUtils.scale(brushOrgMask, getRealPenScale(), 255, false);
        brushMask = BrushBitmapUtils.colorize(realMask, getBrushColor(), true);
    }

    @Override
    @CallSuper
    public void setPenAlpha(@IntRange(from = 1, to = 100) int alpha) {
        penAlpha = alpha;
    }

    @Override
    @CallSuper
    public void setPenSize(@IntRange(from = 1, to = 100) int size) {
        penSize = size;
        if (isUseMask) {
            setMaskPenSize();
        }
    }

    @Override
    public void setViewXfermode(@Nullable Xfermode xfermode) {
        this.xfermode = xfermode;
    }

    @Override
    public void startDraw(@NonNull TimePoint point) {
        mainPaint.setColor(getBrushColor());
        // Adds 2 to the stored alpha: penAlpha 100 gives a paint alpha of 102.
        mainPaint.setAlpha(getPenAlpha() + 2);
        float size = getPenSize();
        size = size / 100.0f * 100 + 0;
        mainPaint.setStrokeWidth(size);
        // Resets the track, the bounds, the widest width and all three window points, so nothing
        // carries over from the previous stroke.
        trackList.clear();
        cropRect.set((int) point.x, (int) point.y, (int) point.x, (int) point.y);
        maxPenWidth = 0;
        currentPoint = point;
        prevPoint = currentPoint;
        startPoint = currentPoint;
        lastVelocity = 0.0f;
        lastPenWidth = getStrokeWidth(0);
        lastDrawPoint.x = currentPoint.x;
        lastDrawPoint.y = currentPoint.y;
        lastDrawPoint.time = currentPoint.time;
    }

    @Override
    public void endDraw() {
        BrushStateHelper.endDraw(this);

    }

    @Override
    public int getPenAlphaToSeekBar() {
        return BrushStateHelper.getPenAlphaToSeekBar(this);
    }

    @Override
    public String getPenName() {
        return BrushStateHelper.getPenName(this);
    }

    @Override
    public int getPenSizeToSeekBar() {
        return BrushStateHelper.getPenSizeToSeekBar(this);
    }

    /**
     * Linear interpolation: getPt(10, 30, 0.25) gives 15. Subclasses nest it to evaluate quadratic
     * curves.
     */
    protected float getPt(float n1, float n2, float perc) {
        float diff = n2 - n1;
        return n1 + (diff * perc);
    }

}
