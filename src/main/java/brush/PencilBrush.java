/*
 * Pencil that stamps a randomly rotated bitmap along each smoothed curve segment, placing a new
 * stamp only once the curve has moved more than an eighth of the stamp width from the last one. It
 * is not a usesStamp brush, so setSize builds the stamp itself through rebuildStamp. Width ignores
 * speed, size is stored halved and alpha doubled.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import res.Drawables;

/**
 * 铅笔
 */
public class PencilBrush extends AbstractBrush {
    public PencilBrush(Context context) {
        super(context);
        speedSensitive = false;
        tapers = true;
        // Stored only; the stamp is tinted black when setSize builds it.
        setColor (0xff000000);
        // Stored as 13 (25 / 2 + 1).
        setSize(25);
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint prev, TimePoint cur, TimePoint next,
        float tailWidth, float headWidth) {
        float width = headWidth - tailWidth;
        float radius = stampBitmap.getWidth() / 8;
        if (radius < 0.5f) {
            radius = 0.5f;
        }
        for (float i = 0.0f; i < 1.0f; i += 0.01f) {
            float x1 = lerp(prev.x, cur.x, i);
            float y1 = lerp(prev.y, cur.y, i);
            float x2 = lerp(cur.x, next.x, i);
            float y2 = lerp(cur.y, next.y, i);
            float x3 = lerp(x1, x2, i);
            float y3 = lerp(y1, y2, i);
            paint.setStrokeWidth(lastWidth + (width * i));
            int iw = stampBitmap.getWidth();
            if (i != 0) {
                float rotate = (float)(Math.random() * 360);
                matrix.reset();
                matrix.postRotate(rotate, stampBitmap.getWidth() / 2, stampBitmap.getWidth() / 2);
                matrix.postScale(1.0f, 1.0f);
                matrix.postTranslate(x3 - iw * 1f / 2f, y3 - iw * 1f / 2f);
                float distance = BitmapUtils
                    .distance(brushPoint.x, brushPoint.y, x3, y3);
                if (distance > radius) {
                    canvas.drawBitmap(stampBitmap, matrix, paint);
                    points.add(new TimePoint(x3, y3));
                    brushPoint.x = x3;
                    brushPoint.y = y3;
                }
            }
        }
    }

    @Override
    public Bitmap createStamp() {
        return BitmapFactory.decodeResource(context.getResources(), Drawables.pencilStamp);
    }

    @Override
    public int getSpacing() {
        // Inverts setSize up to rounding: size 25 stores 13 and reads back as 24.
        return 2 * (getSize() - 1);
    }

    @Override
    public void setSize(int size) {
        super.setSize(size / 2 + 1);
        // Needed because the base setSize rebuilds only for usesStamp brushes.
        rebuildStamp();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha * 2);
    }

    @Override
    public String getName() {
        return "Pencil";
    }

    @Override
    public int getFlowRate() {
        // Reverses setAlpha: 40 stores 80 and reads back as 40.
        return getAlpha() / 2;
    }

}
