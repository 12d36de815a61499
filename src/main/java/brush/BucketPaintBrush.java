package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.cyroren.tattoo.jni.FloodFill;

/**
 * Fills a region of mask when the stroke ends and copies mask onto the stroke layer. Drawing
 * calls do nothing.
 */
public class BucketPaintBrush extends AbstractBrush {

    private Bitmap mask;

    public BucketPaintBrush(Context context, Bitmap mask) {
        super(context);
        this.mask = mask;
        // History keeps a snapshot of the filled area, which SRC puts back exactly on replay.
        setEraseXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override
    public void drawStroke(Canvas canvas, TimePoint prev, TimePoint cur, TimePoint next,
        float tailWidth, float headWidth) {
    }

    @Override
    public Bitmap createStamp() {
        throw new IllegalArgumentException("Don't use the method.");
    }

    @Override
    public void endStroke(Canvas canvas, TimePoint point) {

        if (mask == null || mask.isRecycled()) {
            return;
        }
        // Maps alpha to an 8-bit fill alpha and clamps it to 0..255: alpha 100 gives 254.
        int um = (int)(getAlpha() * 2.54f * 0.9f + 26.0f);
        if (um > 255) {
            um = 255;
        } else if (um < 0) {
            um = 0;
        }
        // The colour's RGB is kept, with the computed alpha in the top byte.
        Rect rect = FloodFill
            .floodFill(mask, (int)point.x, (int)point.y, (0xFFFFFF & getColor()) | (um << 24));
        // A null result leaves dirtyRect unchanged.
        if (rect != null) {
            dirtyRect.set(rect);
        }
        canvas.drawBitmap(mask, 0, 0, null);
    }

    @Override
    public String getName() {
        return "BucketPaintBrush";
    }

}
