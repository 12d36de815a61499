/*
 * Fills a region of the bitmap held by this brush at the point where the touch lifts, instead of
 * drawing along the stroke. Moves still pass through the base class, where onDraw here draws
 * nothing, and on release the flood-fill result replaces the crop rectangle.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.jni.FloodFill;

public class BucketPaintBrush extends CoreBrush {

    public static final String NAME = "BucketPaintBrush";
    private Bitmap bitmap;

    public BucketPaintBrush(@NonNull Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint midPoint, @NonNull TimePoint prePoint,
                       @NonNull TimePoint nextPoint, float preWidth, float nextWidth) {

    }


    @Override
    public void drawPointUp(@NonNull Canvas canvas, @NonNull TimePoint point) {
        if (null != bitmap && !bitmap.isRecycled()) {
            int fillColor = getBrushColor();
            // Maps pen alpha to 26 plus 0.9 of its 0..255 scaling: penAlpha 100 gives 26 + 228.6,
            // truncated to 254, and penAlpha 1 gives 28.
            final int alpha = (int) (26 + (getPenAlpha() * 2.54f * 0.9f));
            // only the red channel of the brush color is kept, alpha is clamped to 0..255
            if (alpha > 255) {
                fillColor &= 0x00ff0000;
                fillColor |= (255 << 24);
            } else if (alpha < 0) {
                fillColor &= 0x00ff0000;
            } else {
                fillColor &= 0x00ff0000;
                fillColor |= (alpha << 24);
            }
            final Rect floodFill = FloodFill.floodFill(bitmap, (int) point.x, (int) point.y, fillColor);
            if (null != floodFill) {
                // The filled area's bounds replace the stroke bounds, so getCropRect pads and
                // clamps this rectangle.
                cropRect.set(floodFill);

            }
        }
    }

    @Override
    @NonNull
    public Bitmap initBrushMask() {
        // This brush is built through the base constructor without a mask, so setPenSize never
        // reaches this method.
        throw new IllegalArgumentException("Don't use the method.");
    }

    @Override
    public String getPenName() {
        return NAME;
    }
}
