/*
 * Brush that draws nothing; its stamp is never built because it is not a usesStamp brush, and
 * createStamp throws if called.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 啥都不用的笔型
 */
public class BlankBrush extends AbstractBrush {

    public BlankBrush(Context context) {
        super(context);
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint prev, TimePoint cur, TimePoint next,
        float tailWidth, float headWidth) {

    }

    @Override
    public Bitmap createStamp() {
        throw new IllegalArgumentException("Don't use the method.");
    }

}
