/*
 * Eraser that removes pixels by drawing circles along the straight path between touch points. It
 * blends with destination-out on the bitmap layer, and with clear or destination-out on the view
 * layer depending on the Android version. Size and alpha are stored on their own scales, 11 to 308
 * pixels and 0 to 255, and the seek-bar getters convert them back to about 1 to 100.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 橡皮
 */
public class EraserBrush extends CoreBrush {
    public static final String PEN_NAME = "EraserBrush";

    public EraserBrush(@NonNull Context context) {
        super(context);
        //橡皮需要重新设置local canvas的擦除模式
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setViewXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            setViewXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        //橡皮需要重新设置bitmap层的擦除模式
        setBitmapXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mainPaint.setStrokeJoin(Paint.Join.ROUND);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setColor(0xFFFFFFFF);
        mainPaint.setAlpha(255);
        setPenSize(100);
    }

    @Override
    protected void draw(@NonNull Canvas canvas, float preWidth, float nextWidth) {
        if (null == prevPoint || null == startPoint || null == currentPoint) {
            return;
        }
        final TimePoint midPoint = TimePoint.midTimePoint(startPoint, currentPoint);
        // Passes prevPoint and currentPoint as the segment ends; onDraw uses only those two, so
        // the eraser follows straight lines between raw points.
        onDraw(canvas, prevPoint, midPoint, currentPoint, preWidth, nextWidth);
        maxPenWidth = Math.max(maxPenWidth, nextWidth);
        // Bounds use the raw points, matching the straight path that is drawn.
        cropRect.left = (int) min(cropRect.left, startPoint.x, currentPoint.x, prevPoint.x);
        cropRect.top = (int) min(cropRect.top, startPoint.y, currentPoint.y, prevPoint.y);
        cropRect.right = (int) max(cropRect.right, startPoint.x, currentPoint.x, prevPoint.x);
        cropRect.bottom = (int) max(cropRect.bottom, startPoint.y, currentPoint.y, prevPoint.y);
    }

    @Override
    public int getPenAlphaToSeekBar() {
        //100 => 255
        //1 => 2.55
        //把0~255转成0~100
        return (int) (getPenAlpha() / 2.55f);
    }

    @Override
    public int getPenSizeToSeekBar() {
        //308 => 100
        //11 => 1
        //把8~308转成0~100
        return (getPenSize() - 8) / 3;
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        throw new IllegalArgumentException("Don't use this method.");
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint midPoint, @NonNull TimePoint prePoint,
                       @NonNull TimePoint nextPoint, float preWidth, float nextWidth) {
        float radius = nextWidth / 2;
        // A zero end width, as in the tapered last segment, still erases with radius 1.
        radius = radius > 0 ? radius : 1;
        // The circle count keeps spacing to about a third of the radius: distance 30 and radius 10
        // give step 10, so 11 circles 3 pixels apart.
        int step = (int) (midPoint.distanceTo(nextPoint) / radius * 3 + 1);
        float stepX = (nextPoint.x - midPoint.x) / step;
        float stepY = (nextPoint.y - midPoint.y) / step;
        for (int i = 0; i <= step; i++) {
            canvas.drawCircle(midPoint.x + stepX * i, midPoint.y + stepY * i, radius, mainPaint);
        }
    }

    @Override
    public void setBrushColor(@ColorInt int color) {
        // The color is forced to white because destination-out uses only the source alpha.
        super.setBrushColor(0xFFFFFFFF);
    }

    @Override
    public void setPenAlpha(@IntRange(from = 1, to = 100) int alpha) {
        // Stored on a 0..255 scale: 50 becomes 127, which getPenAlphaToSeekBar truncates back to
        // 49.
        super.setPenAlpha((int) (alpha * 2.55f));
    }

    @Override
    public void setPenSize(@IntRange(from = 1, to = 100) int size) {
        //100 => 308
        //1 => 11
        super.setPenSize(size * 3 + 8);
    }

    @Override
    public void startDraw(@NonNull TimePoint point) {
        trackList.clear();
        // Applies the stored alpha directly, since it is already on the 0..255 scale; the paint
        // color stays as the constructor set it. Until setPenAlpha runs, this is the base default
        // of 100.
        mainPaint.setAlpha(getPenAlpha());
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
    public String getPenName() {
        return PEN_NAME;
    }
}
