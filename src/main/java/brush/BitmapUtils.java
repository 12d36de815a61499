package brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

/**
 * Stamp and geometry helpers for the brushes: scaling and tinting a stamp bitmap, and the
 * distance and angle between two points.
 */
final class BitmapUtils {
    private BitmapUtils() {
    }

    static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A copy scaled by scale (at least 1 px a side) and drawn with the given alpha.
     */
    static Bitmap scale(Bitmap source, float scale, int alpha, boolean recycleSource) {
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(source, null, new Rect(0, 0, w, h), paint);
        if (recycleSource) {
            recycle(source);
        }
        return out;
    }

    /**
     * A copy in the given colour that keeps the source's alpha as its shape.
     */
    static Bitmap tint(Bitmap source, int color, boolean recycleSource) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        if (recycleSource) {
            recycle(source);
        }
        return out;
    }

    static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Direction from the first point to the second, in degrees.
     */
    static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
