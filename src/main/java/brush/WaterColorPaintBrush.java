/*
 * Draws a watercolor brush by stamping a decoded bitmap along quadratic Bézier segments, blended
 * with DARKEN. Size and alpha are stored in reduced form through the overrides of setSize and
 * setAlpha, and getSpacing and getFlowRate scale them back up. drawStroke samples each segment,
 * grows the width linearly, and turns each stamp toward the direction from the previous stamp.
 * That previous position is kept in brushPoint between calls. Each stamped position is appended to
 * points.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import res.Drawables;

public class WaterColorPaintBrush extends AbstractBrush {

    public static final String PEN_NAME = "WaterColorPaintBrush";

    public WaterColorPaintBrush(@NonNull Context context) {
        // setSize below runs through this class's override, so 40 is stored as 21.
        super(context, true);
        // DARKEN keeps, per color channel, the darker of the stamp and what is already on the
        // canvas.
        setDrawXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        tapers = false;
        speedSensitive = false;
        setColor(Color.BLACK);
        setSize(40);
    }

    @Override
    public int getFlowRate() {
        // Inverse of setAlpha: setAlpha(200) stores 50 and reads back as 200, while setAlpha(203)
        // also stores 50, so it reads back as 200.
        return getAlpha() * 4;
    }

    @Override
    public void setAlpha(int penAlpha) {
        super.setAlpha(penAlpha / 4);
    }

    @Override
    public int getSpacing() {
        // Inverse of setSize: a stored 21 shows as 40. Odd inputs lose one, so 41 stores 21 and
        // shows 40.
        return (getSize() - 1) * 2;
    }

    @Override
    public void setSize(int penSize) {
        // A request of 1 stores 1 (0 + 1), so non-negative sizes never store less than 1.
        super.setSize(penSize / 2 + 1);
    }

    @NonNull
    @Override
    public Bitmap createStamp() {
        // The bitmap is decoded again from the drawable resource on every call.
        return BitmapFactory.decodeResource(context.getResources(), Drawables.watercolorStamp);
    }

    @Override
    public String getName() {
        return PEN_NAME;
    }

    @Override
    public void drawStroke(@NonNull Canvas canvas, @NonNull TimePoint startPoint, @NonNull TimePoint controlPoint1,
                       @NonNull TimePoint controlPoint2, float startLineWidth, float stopLineWidth) {
        float widthDelta = stopLineWidth - startLineWidth;
        // Steps of 0.012 give about 84 samples, and t never reaches 1, so controlPoint2 itself is
        // never stamped.
        for (float t = 0.0f; t < 1.0f; t += 0.012f) {
            float x0 = lerp(startPoint.x, controlPoint1.x, t);
            float y0 = lerp(startPoint.y, controlPoint1.y, t);
            float x1 = lerp(controlPoint1.x, controlPoint2.x, t);
            float y1 = lerp(controlPoint1.y, controlPoint2.y, t);
            // Two nested linear interpolations give the quadratic Bézier point; at t = 0.5 it is
            // 0.25·start + 0.5·control1 + 0.25·control2.
            float x = lerp(x0, x1, t);
            float y = lerp(y0, y1, t);
            // The width grows linearly: start 10, stop 20 and t = 0.5 give 15.
            float strokeWidth = startLineWidth + (t * widthDelta);
            paint.setStrokeWidth(strokeWidth);
            int brushWidth = stampBitmap.getWidth();
            // The scale fits the stamp to the current width; a 100-px stamp at width 15 scales by
            // 0.15.
            float scale = strokeWidth / stampBitmap.getWidth();
            // brushPoint lives across calls, so it is created only when absent.
            if (brushPoint == null) {
                brushPoint = new TimePoint(x, y);
            }
            // The first sample only seeds brushPoint, since a stamp takes its direction from a
            // previous point.
            if (t != 0.0f) {
                float rotate = 180.0f - BitmapUtils.angle(brushPoint.x, brushPoint.y, x, y);
                matrix.reset();
                // Post operations run in order: rotate about the stamp's center, then scale, then
                // shift. The shift centers the stamp on (x, y), for example by 100 × 0.15 / 2 =
                // 7.5 px.
                matrix.postRotate(-rotate, stampBitmap.getWidth() / 2, stampBitmap.getWidth() / 2);
                matrix.postScale(scale, scale);
                matrix.postTranslate(x - (brushWidth * scale / 2), y - (brushWidth * scale / 2));
                canvas.drawBitmap(stampBitmap, matrix, paint);
                points.add(new TimePoint(x, y));
                brushPoint.x = x;
                brushPoint.y = y;
            }
        }
    }
}
