/*
 * Brush that draws nothing: onDraw is empty, while the base class still tracks points and bounds.
 * It is built without a mask, so setPenSize never reaches initBrushMask.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

public class EmptyBrush extends CoreBrush {
    public EmptyBrush(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        throw new IllegalArgumentException("Don't use the method.");
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint midPoint, @NonNull TimePoint prePoint,
                       @NonNull TimePoint nextPoint, float preWidth, float nextWidth) {
    }
}
