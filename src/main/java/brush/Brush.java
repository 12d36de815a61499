/*
 * Contract for a brush: render one curve segment between tail and head widths, supply a stamp
 * bitmap, and report size and alpha.
 */
package brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 画笔基类
 */
public interface Brush extends Cloneable {

    void drawStroke(Canvas canvas, TimePoint prev, TimePoint cur, TimePoint next,
        float tailWidth, float headWidth);

    Bitmap createStamp();

    int getSize();

    int getAlpha();
}
