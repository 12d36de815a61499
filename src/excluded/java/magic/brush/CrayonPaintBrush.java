/*
 * Mask brush that stamps a crayon texture along each curve, turning every stamp to a random angle.
 * setPenSize scales the texture to the pen size when it builds brushMask. Speed is ignored, so the
 * width stays fixed, and stamps are spaced by distance rather than drawn at every step.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

public class CrayonPaintBrush extends CoreBrush {

    private static final String PEN_NAME = "CrayonPaintBrush";

    public CrayonPaintBrush(@NonNull Context context) {
        super(context, true);
        isHaveEnd = false;
        isUseVelocity = false;
        setPenSize(20);//默认为20，范围1-100
    }

    @Override
    @NonNull
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.paper_crayon1);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint midPoint, @NonNull TimePoint prePoint,
                       @NonNull TimePoint nextPoint, float preWidth, float nextWidth) {
        float widthDelta = nextWidth - preWidth;
        // Minimum gap between stamps is an eighth of the mask width, using integer division, and
        // at least 0.5: a 20-pixel mask gives 2.
        float min = brushMask.getWidth() / 8;
        min = min < 0.5f ? 0.5f : min;
        // Walks a quadratic curve, with prePoint as its control point, in steps of 0.01.
        for (float c = 0.0f; c < 1.0f; c += 0.01) {
            float x1 = getPt(midPoint.x, prePoint.x, c);
            float y1 = getPt(midPoint.y, prePoint.y, c);
            float x2 = getPt(prePoint.x, nextPoint.x, c);
            float y2 = getPt(prePoint.y, nextPoint.y, c);
            float x = getPt(x1, x2, c);
            float y = getPt(y1, y2, c);
            mainPaint.setStrokeWidth(preWidth + widthDelta * c);
            int step = brushMask.getWidth();
            // c = 0 is the point where the previous segment ended, so it is skipped to avoid a
            // double stamp.
            if(c != 0){
                matrix.reset();
                // Random rotation between 0 and 359 degrees about the mask center; the translate
                // then centers the stamp on the curve point.
                matrix.postRotate((int) (Math.random() * 360),brushMask.getWidth()/2,brushMask.getWidth()/2);
                matrix.postScale(1, 1);
                matrix.postTranslate(x - 1f * step / 2, y - 1f * step / 2);
                // Skips stamps closer than min to the last one, so slow drags do not pile up
                // texture.
                if (BrushBitmapUtils.distance(lastDrawPoint.x, lastDrawPoint.y, x, y) > min) {
                    canvas.drawBitmap(brushMask, matrix, mainPaint);
                    trackList.add(new TimePoint(x, y));
                    lastDrawPoint.x = x;
                    lastDrawPoint.y = y;
                }
            }
        }
    }



    @Override
    public String getPenName() {
        return PEN_NAME;
    }
}
