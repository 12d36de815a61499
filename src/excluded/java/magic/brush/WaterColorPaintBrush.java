package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

/**
 * Watercolour stamping brush: seek bar values are rescaled before storage, and strokes are drawn
 * as rotated, scaled copies of a bitmap mask.
 */
public class WaterColorPaintBrush extends CoreBrush {

    public static final String PEN_NAME = "WaterColorPaintBrush";

    public WaterColorPaintBrush(@NonNull Context context) {
        // setPenSize below runs through this class's override, so 40 is stored as 21.
        super(context, true);
        setViewXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        isHaveEnd = false;
        isUseVelocity = false;
        setBrushColor(Color.BLACK);
        setPenSize(40);
    }

    @Override
    public int getPenAlphaToSeekBar() {
        // Stored alpha is a quarter of the seek bar value. 100 stores 25 and reads back 100, and
        // 101 also reads back 100.
        return getPenAlpha() * 4;
    }

    @Override
    public void setPenAlpha(int penAlpha) {
        super.setPenAlpha(penAlpha / 4);
    }

    @Override
    public int getPenSizeToSeekBar() {
        // Inverse of setPenSize: a stored 21 shows as 40. Odd inputs lose one, so 41 stores 21 and
        // shows 40.
        return (getPenSize() - 1) * 2;
    }

    @Override
    public void setPenSize(int penSize) {
        super.setPenSize(penSize / 2 + 1);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.brush_watercolor2);
    }

    @Override
    public String getPenName() {
        return PEN_NAME;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint startPoint, @NonNull TimePoint controlPoint1,
                       @NonNull TimePoint controlPoint2, float startLineWidth, float stopLineWidth) {
        float widthDelta = stopLineWidth - startLineWidth;
        // Steps of 0.012 give about 84 samples per segment, and t stops short of 1.
        for (float t = 0.0f; t < 1.0f; t += 0.012f) {
            float x0 = getPt(startPoint.x, controlPoint1.x, t);
            float y0 = getPt(startPoint.y, controlPoint1.y, t);
            float x1 = getPt(controlPoint1.x, controlPoint2.x, t);
            float y1 = getPt(controlPoint1.y, controlPoint2.y, t);
            float x = getPt(x0, x1, t);
            float y = getPt(y0, y1, t);
            // Width changes linearly from startLineWidth to stopLineWidth as t grows.
            float strokeWidth = startLineWidth + (t * widthDelta);
            mainPaint.setStrokeWidth(strokeWidth);
            int brushWidth = brushMask.getWidth();
            // Maps the mask width onto the stroke width. A 200 px mask at width 21 scales by
            // 0.105.
            float scale = strokeWidth / brushMask.getWidth();
            if (lastDrawPoint == null) {
                lastDrawPoint = new TimePoint(x, y);
            }
            // The first sample only seeds lastDrawPoint, since a stamp takes its direction from a
            // previous point.
            if (t != 0.0f) {
                float rotate = 180.0f - BrushMath.angleBetween(lastDrawPoint.x, lastDrawPoint.y, x, y);
                matrix.reset();
                // Rotates about the unscaled centre before scaling. Width serves both axes, so
                // this is the centre only for a square mask.
                matrix.postRotate(-rotate, brushMask.getWidth() / 2, brushMask.getWidth() / 2);
                matrix.postScale(scale, scale);
                // Offsets by half the scaled width so the stamp is centred on (x, y).
                matrix.postTranslate(x - (brushWidth * scale / 2), y - (brushWidth * scale / 2));
                canvas.drawBitmap(brushMask, matrix, mainPaint);
                trackList.add(new TimePoint(x, y));
                lastDrawPoint.x = x;
                lastDrawPoint.y = y;
            }
        }
    }
}
