/*
 * Spray-style brush that stamps a tinted bitmap, each time rotated by a random angle, along each
 * smoothed curve segment. A stamp is placed only once the curve has moved more than a sixth of the
 * stamp width from the previous stamp, held in brushPoint, and each placed position is appended to
 * points. Built with usesStamp, so setSize rebuilds the stamp to match the new size.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import res.Drawables;

/**
 * 摇色笔
 */
public class InkjetPaintBrush extends AbstractBrush {
    public InkjetPaintBrush(Context context) {
        super(context, true);
        tapers = false;
        speedSensitive = false;
        // No stamp exists yet, so only the colour is stored; setSize below builds the stamp and
        // tints it with this colour.
        setColor(0xff888888);
        // Stored as 121 internally, giving a stamp 121 pixels wide.
        setSize(15);
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint start, TimePoint mid, TimePoint end,
        float startWidth, float endWidth) {
        float width = endWidth - startWidth;
        // getWidth() / 6 is integer division, so a 20-pixel stamp gives 3, not 3.33.
        float radius = stampBitmap.getWidth() / 6;
        if (radius < 0.5f) {
            radius = 0.5f;
        }
        for (float i = 0.0f; i < 1.0f; i += 0.01) {
            float x1 = lerp(start.x, mid.x, i);
            float y1 = lerp(start.y, mid.y, i);
            float x2 = lerp(mid.x, end.x, i);
            float y2 = lerp(mid.y, end.y, i);
            float x3 = lerp(x1, x2, i);
            float y3 = lerp(y1, y2, i);
            paint.setStrokeWidth(startWidth + (width * i));
            int iw = stampBitmap.getWidth();
            float centerX = (int)(Math.random() * (stampBitmap.getWidth() * 0.5));
            float centerY = (int)(Math.random() * (stampBitmap.getWidth() * 0.5));
            if (i != 0) {
                matrix.reset();
                // Rotation is about the stamp centre before translation, so the random angle does
                // not shift where the stamp lands.
                matrix.postRotate((int)(Math.random() * 360), stampBitmap.getWidth() / 2,
                    stampBitmap.getWidth() / 2);
                matrix.postScale(1.0f, 1.0f);
                if (i == 1) {
                    matrix.postTranslate(
                        x3 - iw * 1f / 2f + centerX, y3 - iw * 1f / 2f + centerY);
                } else {
                    matrix.postTranslate(x3 - iw * 1f / 2f, y3 - iw * 1f / 2f);
                }
                float distance = BitmapUtils.distance(brushPoint.x, brushPoint.y, x3, y3);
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
        return BitmapFactory.decodeResource(context.getResources(), Drawables.inkjetStamp);
    }

    @Override
    public int getSpacing() {
        // Inverts setSize: stored 121 reads back as 15.
        return (getSize() - 1) / 8;
    }

    @Override
    public String getName() {
        return "InkjetPaintBrush";
    }

    @Override
    public void setSize(int size) {
        super.setSize(size * 8 + 1);
    }

}
