/*
 * Mask brush that stamps an ink texture at every step of each curve. Each stamp is resized to the
 * width interpolated between the segment's start and end widths. Speed thins the stroke, and the
 * ends do not taper.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

public class DryInkPaintBrush extends CoreBrush {

    private static final String PEN_NAME = "DryInkPaintBrush";

    public DryInkPaintBrush(@NonNull Context context) {
        super(context, true);
        isHaveEnd = false;
        isUseVelocity = true;
        // Set before setPenSize while no mask exists yet, so only the color is stored; setPenSize
        // then builds the mask already tinted with it.
        setBrushColor(0xFF000000);
        setPenSize(40);
    }

    @Override
    @NonNull
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.brush_dryink);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint midPoint, @NonNull TimePoint prePoint,
                       @NonNull TimePoint nextPoint, float preWidth, float nextWidth) {
        float widthDelta = nextWidth - preWidth;
        for (float c = 0.0f; c < 1.0f; c += 0.01) {
            float x1 = getPt(midPoint.x, prePoint.x, c);
            float y1 = getPt(midPoint.y, prePoint.y, c);
            float x2 = getPt(prePoint.x, nextPoint.x, c);
            float y2 = getPt(prePoint.y, nextPoint.y, c);
            float x = getPt(x1, x2, c);
            float y = getPt(y1, y2, c);
            mainPaint.setStrokeWidth(preWidth + widthDelta * c);
            int step = brushMask.getWidth();
            // brushMask is already pen-sized, so this scale makes the stamp exactly the current
            // width: with start 40, end 30 and a 40-pixel mask, c = 0.5 gives 35/40 = 0.875.
            float scale = (preWidth + widthDelta * c) / brushMask.getWidth();
            if (null == lastDrawPoint) {
                lastDrawPoint = new TimePoint(x, y);
            }
            // Skips c = 0, the point shared with the end of the previous segment.
            if(c != 0){
                matrix.reset();
                matrix.postRotate(- 0.0f, brushMask.getWidth()/2, brushMask.getWidth()/2);
                matrix.postScale(scale, scale);
                // Centers the scaled stamp on the curve point.
                matrix.postTranslate(x - 1f * step * scale / 2, y - 1f * step * scale / 2);
                canvas.drawBitmap(brushMask, matrix, mainPaint);
                trackList.add(new TimePoint(x, y));
                lastDrawPoint.x = x;
                lastDrawPoint.y = y;
            }
        }
    }


    @Override
    public String getPenName() {
        return PEN_NAME;
    }
}
