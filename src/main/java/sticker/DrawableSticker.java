/*
 * Wraps a Drawable as a sticker whose size is the drawable's intrinsic size. It draws through the
 * sticker's matrix, so moves, scales and turns made on the view apply to it.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * A sticker showing a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(@NonNull Drawable drawable) {
        setDrawable(drawable);
    }

    @NonNull
    public Drawable getDrawable() {
        return drawable;
    }

    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        // The bounds come from the intrinsic size, so the drawable fills the same 0..width by
        // 0..height box that Sticker maps for hit tests and corners.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix from changing what is drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @NonNull
    public DrawableSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
