/*
 * A sticker that draws a bitmap through its own Paint, which carries the sticker's opacity and
 * blend mode. Blur takes two steps: setBlurSize records the wanted radius, and commit applies it
 * by rebuilding the drawable from a caller-supplied source bitmap. commitBlurSize tracks what the
 * current bitmap already shows. draw transforms the canvas by the sticker matrix and skips
 * recycled bitmaps.
 */
package com.cyroren.tattoo.ui.view.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroren.tattoo.core.App;
import com.cyroren.tattoo.utils.BlurUtils;
import sticker.DrawableSticker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class BitmapSticker extends DrawableSticker {

    public static final String TEMP_STICKER = "~~Sticker";

    /**
     * Non-null, enforced by requireNonNull in the constructor.
     */
    private final String path;

    private float blurSize = 0F;
    /**
     * The blur radius baked into the current bitmap, which commit compares with blurSize to skip
     * redundant work.
     */
    private float commitBlurSize = 0F;
    private int alpha = 0xFF;
    private Paint mPaint;
    private int mode = Mode.NORMAL;

    public BitmapSticker(@NonNull String path, @NonNull BitmapDrawable drawable) {
        super(drawable);
        drawable.setAntiAlias(true);
        Objects.requireNonNull(path);
        this.path = path;
        // Created before setAlpha below, which writes to it.
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);

        this.setAlpha(204); //80% ~ 20%
    }

    public BitmapSticker(@NonNull String path , @NonNull Bitmap bitmap){
        // Wraps the bitmap with the application's resources, so its density comes from them.
        this(path,new BitmapDrawable(App.getInst().getResources(),bitmap));
    }

    /**
     * Returns at once when the requested and applied sizes match, so a different src with an
     * unchanged size is not loaded.
     */
    public void commit(@NonNull Bitmap src){
        // 判断是否需要重绘贴图
        if(blurSize == commitBlurSize) return;

        // The blur always starts from src, not the current bitmap, so repeated commits do not
        // compound. For example, size 5 then size 0 blurs src once and then reloads src unchanged.
        if(blurSize == 0F){
            commitBlurSize = 0F;
            reload(src);
        }else{
            final Bitmap bitmap = BlurUtils.blurBitmapSlow(App.getInst(),src,blurSize);
            reload(bitmap);
            // Updated only after the reload, so commitBlurSize describes the bitmap actually set.
            commitBlurSize = blurSize;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        Bitmap data = getBitmap();
        // Recycled or missing bitmaps are skipped rather than drawn.
        if(null != data && !data.isRecycled()) {
            canvas.drawBitmap(data, 0F, 0F, mPaint);
        }
        canvas.restore();
    }

    public int getAlpha() {
        return alpha;
    }

    public Bitmap getBitmap(){
        return getBitmapDrawable().getBitmap();
    }

    @NonNull
    public BitmapDrawable getBitmapDrawable() {
        // The cast holds while the drawable is set through this class's constructors or
        // setBitmapDrawable.
        return (BitmapDrawable)getDrawable();
    }

    public float getBlurSize() {
        return blurSize;
    }

    public int getMode() {
        return mode;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @Deprecated
    public void draw(@NonNull Canvas canvas, Paint paint) {
        canvas.save();
        canvas.concat(getMatrix());
        Bitmap data = getBitmap();
        if(null != data && !data.isRecycled()) {
            // Borrows the caller's paint and afterwards resets it to full alpha and no xfermode,
            // not to its previous values.
            paint.setXfermode(mPaint.getXfermode());
            paint.setAlpha(alpha);
            canvas.drawBitmap(data, 0F, 0F, paint);
            paint.setAlpha(0xFF);
            paint.setXfermode(null);
        }
        canvas.restore();
    }

    public void reload(@NonNull Bitmap bitmap){
        setBitmapDrawable(new BitmapDrawable(App.getInst().getResources(),bitmap));
    }

    public void setBitmapDrawable(@NonNull BitmapDrawable drawable) {
        setDrawable(drawable);
    }

    public void setBlurSize(@FloatRange(from = 0,to = 25) float blurSize) {
        this.blurSize = blurSize;
    }

    public void setMode(int mode, @Nullable View view) {
        // A repeat of the current mode returns before invalidating. An unknown value leaves mode
        // and paint unchanged but still invalidates the view.
        if(this.mode == mode)return;
        switch (mode){
            case Mode.MULTIPLY:
                this.mode = mode;
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case Mode.OVERLAY:
                this.mode = mode;
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                break;
            case Mode.NORMAL:
                this.mode = mode;
                // No xfermode means ordinary source-over drawing.
                mPaint.setXfermode(null);
                break;
        }
        if(null != view){
            // Requests a redraw on the next animation frame so the new blend shows.
            view.postInvalidateOnAnimation();
        }
    }

    @Override
    public @NonNull
    DrawableSticker setAlpha(@IntRange(from = 0x00, to = 0xFF) int alpha) {
        // Kept in the field, the paint and the base class so both draw methods and getAlpha agree.
        this.alpha = alpha;
        mPaint.setAlpha(alpha);
        return super.setAlpha(alpha);
    }

    /**
     * A source-only annotation listing the accepted setMode values for lint checks.
     */
    @IntDef(
            flag = false,
            value = {
                    Mode.MULTIPLY,
                    Mode.OVERLAY,
                    Mode.NORMAL
            }
    )
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int MULTIPLY = 0;
        int OVERLAY  = 1;
        int NORMAL   = 2;
    }

}
