/*
 * StickerView that, after each draw, tells a listener the value in the inherited field a and
 * whether it is non-null. The listener starts as a no-op and setStickerListener ignores null, so
 * the posted call never meets a null listener.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.f;

public class LimeStickerView extends StickerView {
    private OnStickerEventListener stickerListener = (f, hasSticker) -> {
    };
    private Handler handler = new Handler();

    public LimeStickerView(Context context) {
        this(context, null);
    }

    public LimeStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimeStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LimeStickerView setStickerListener(OnStickerEventListener listener) {
        if (listener != null) {
            stickerListener = listener;
        }
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The callback is posted to the handler instead of running inside dispatchDraw. It
        // therefore runs after the draw pass, on the looper of the thread that created the view.
        handler.post(() -> {
            stickerListener.onStickerEvent(a, a != null);
        });
    }

    public interface OnStickerEventListener {
        void onStickerEvent(f current, boolean hasSticker);
    }
}
