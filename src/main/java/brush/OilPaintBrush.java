/*
 * Speed-sensitive, tapering brush that draws each smoothed segment as about a hundred round-capped
 * points whose width moves linearly from tail to head width. Each sample after the first is
 * appended to points and becomes brushPoint. Built with usesStamp, so setSize also loads and
 * scales the oil stamp bitmap; size and alpha are stored on reduced scales that getSpacing and
 * getFlowRate convert back.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import res.Drawables;

/**
 * 油漆笔
 */
public class OilPaintBrush extends AbstractBrush {
    public OilPaintBrush(Context context) {
        super(context, true);
        tapers = true;
        speedSensitive = true;
        // Stored as 12 internally (35 / 3 + 1).
        setSize(35);
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint start, TimePoint mid, TimePoint end,
        float startWidth, float endWidth) {
        float width = endWidth - startWidth;
        for (float i = 0.0f; i < 1.0f; i += 0.01) {
            float x1 = lerp(start.x, mid.x, i);
            float y1 = lerp(start.y, mid.y, i);
            float x2 = lerp(mid.x, end.x, i);
            float y2 = lerp(mid.y, end.y, i);
            float x3 = lerp(x1, x2, i);
            float y3 = lerp(y1, y2, i);
            // Tail width 2 and head width 6 give 4 at the curve's middle.
            float newWidth = startWidth + (width * i);
            paint.setStrokeWidth(newWidth);
            int iw = stampBitmap.getWidth();
            float scale = newWidth / stampBitmap.getWidth();
            if (brushPoint == null) {
                brushPoint = new TimePoint(x3, y3);
            }
            if (i != 0) {
                float rotate = 180.0f - BitmapUtils
                    .angle(brushPoint.x, brushPoint.y, x3, y3);
                matrix.reset();
                matrix.postRotate(-rotate, stampBitmap.getWidth() / 2, stampBitmap.getWidth() / 2);
                matrix.postScale(scale, scale);
                matrix.postTranslate(x3 - iw * scale / 2f, y3 - iw * scale / 2f);
                canvas.drawPoint(x3, y3, paint);
                points.add(new TimePoint(x3, y3));
                brushPoint.x = x3;
                brushPoint.y = y3;
            }
        }
    }

    @Override
    public Bitmap createStamp() {
        return BitmapFactory.decodeResource(context.getResources(), Drawables.oilStamp);
    }

    @Override
    public int getSpacing() {
        // Inverts setSize up to rounding: size 35 stores 12 and reads back as 33.
        return 3 * (getSize() - 1);
    }

    @Override
    public void setAlpha(int alpha) {
        // A quarter is stored and getFlowRate multiplies by 4, so 50 stores 12 and reads back as
        // 48.
        super.setAlpha(alpha / 4);
    }

    @Override
    public void setSize(int size) {
        super.setSize(size / 3 + 1);
    }

    @Override
    public String getName() {
        return "OilPaintBrush";
    }

    @Override
    public int getFlowRate() {
        return getAlpha() * 4;
    }


}
