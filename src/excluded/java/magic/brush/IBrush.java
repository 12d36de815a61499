/*
 * Declares the contract each brush in this package implements. It covers size and alpha settings
 * with seek-bar conversions, the stroke callbacks startDraw, drawPoint, drawPointUp and endDraw,
 * per-segment curve rendering through onDraw, and access to color, transfer modes, the recorded
 * track and the mask bitmap.
 */
package magic.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Xfermode;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface IBrush extends Cloneable {
    /**
     * Used with PEN_SIZE_MIN by some brushes to derive the integer factor between seek-bar values
     * and stored sizes.
     */
    int PEN_SIZE_MAX = 100;
    int PEN_SIZE_MIN = 0;
    /**
     * FountainBrush declares its own weight of 0.1, which hides this value inside that class.
     */
    float VELOCITY_FILTER_WEIGHT = 0.5f;

    @IntRange(from = 1, to = 100)
    int getPenSize();

    @IntRange(from = 1, to = 100)
    int getPenAlpha();

    void setPenAlpha(@IntRange(from = 1, to = 100) int alpha);

    void setPenSize(@IntRange(from = 1, to = 100) int size);

    /**
     * Maps the stored size back to the seek-bar scale that the brush's own setPenSize accepts.
     */
    int getPenSizeToSeekBar();

    int getPenAlphaToSeekBar();

    void startDraw(@NonNull TimePoint point);

    void drawPoint(@NonNull Canvas canvas, @NonNull TimePoint point);

    void drawPointUp(@NonNull Canvas canvas, @NonNull TimePoint point);

    void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                @NonNull TimePoint end, float startWidth, float endWidth);

    void endDraw();

    void reload();

    void clear();

    @ColorInt int getBrushColor();

    @NonNull List<TimePoint> getTrackList();

    void setBitmapXfermode(@Nullable Xfermode mode);

    @Nullable
    Xfermode getBitmapXfermode();

    void setViewXfermode(@Nullable Xfermode mode);

    @Nullable
    Xfermode getViewXfermode();

    void setBrushColor(@ColorInt int color);

    String getPenName();

    @NonNull
    Bitmap initBrushMask();
}
