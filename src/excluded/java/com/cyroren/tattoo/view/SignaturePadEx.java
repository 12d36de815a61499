/*
 * Drawing pad that adds panning, pinch zoom and an eraser to the inherited pen drawing. onDraw
 * applies a pan offset and a scale to the canvas, and every touch point is mapped back through the
 * same transform, so marks land under the finger at any zoom. onTouchEvent sends one-finger input
 * to the pen or the eraser by workMode. It sends multi-finger input to a GestureDetector for
 * panning and to PinchHelper for zooming. state records what the gesture did, so a pen stroke is
 * rolled back when a second finger lands.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyroren.tattoo.R;
import com.github.gcacace.signaturepad.a.f;
import com.github.gcacace.signaturepad.views.SignaturePad;

import me.lime.easyutilslibs.b.b;

/**
 * realize pen pan and eraser
 */
public class SignaturePadEx extends SignaturePad {
    // 0 = pen, 2 = eraser
    private short workMode = 0;
    private float eraserSize = 36f, offsetX = 0f, offsetY = 0f;
    private float scale = 1f, lastX, lastY;
    private float minScale = 1f, maxScale = 4f;
    /**
     * Copy of the bitmap c taken on each down event. It is swapped back in when a second finger
     * interrupts a pen stroke, or recycled on up.
     */
    private Bitmap backupBitmap = null;
    private OnTransformListener transformListener = (scale, transX, transY) -> {
    };
    /**
     * 0 means idle, 1 a multi-finger gesture, 2 the pen drew and 3 the eraser erased; only 2
     * triggers the rollback.
     */
    private int state = 0;
    private GestureDetector gestureDetector;
    private PinchHelper pinchHelper;
    /**
     * Screen point that zoomBy keeps fixed. It starts at the view centre in onLayout and moves to
     * the two-finger midpoint in PinchHelper.
     */
    private float[] focusPoint = new float[2];
    private Paint eraserPaint, fillPaint;

    public SignaturePadEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setColor(Color.TRANSPARENT);
        fillPaint.setColor(b.b(context, R.color.colorAccent));
        // CLEAR mode makes each circle drawn with eraserPaint reset pixels to transparent instead
        // of painting over them.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        gestureDetector = new GestureDetector(context, new PanGestureListener());
        pinchHelper = new PinchHelper();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        focusPoint[0] = getWidth() >> 1;
        focusPoint[1] = getHeight() >> 1;
    }

    public SignaturePadEx setPenWidth(float width) {
        // Pen width varies between 0.75 and 1.25 times the given width, so 8 gives 6 to 10.
        setMaxWidth(width *1.25f);
        setMinWidth(width *0.75f);
        return this;
    }

    public int getPenWidth() {
        return e((a_4 /0.75f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // Translating before scaling puts a content point p at p*scale+offset, the inverse of the
        // (screen-offset)/scale mapping applied to touches.
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        boolean flag = false;

        if (action == MotionEvent.ACTION_DOWN) {
            // keep a copy so a stroke can be undone when a second finger arrives
            if (c != null) {
                // The copy is taken before super sees the down event, so it holds the bitmap as it
                // was before this gesture.
                backupBitmap = c.copy(c.getConfig(), true);
            }
            super.onTouchEvent(event);
            // The down point is stored in content coordinates so the eraser's first segment starts
            // where the finger landed.
            lastX = (event.getX() - offsetX) / scale;
            lastY = (event.getY() - offsetY) / scale;
            return true;
        }

        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            super.onTouchEvent(event);
        }

        if (event.getPointerCount() > 1) {
            // If the first finger already drew, the current bitmap is recycled and the backup
            // replaces it. A new canvas d is built on the backup so later drawing targets it.
            if (state == 2 && backupBitmap != null) {
                c.recycle();
                c = backupBitmap;
                d = new Canvas(c);
                backupBitmap = null;
            }
            state = 1;
            flag = gestureDetector.onTouchEvent(event);
            // The pinch helper is called before the || is evaluated, so it runs even when the
            // detector consumed the event; the two results are combined.
            flag = pinchHelper.handleTouch(event) || flag;
        }

        // Only single-pointer events other than up reach the pen or the eraser. workMode values
        // other than 0 and 2 do neither.
        if (action != MotionEvent.ACTION_UP && event.getPointerCount() < 2) {
            if (workMode == 0) {
                boolean drawn = super.onTouchEvent(event);
                if (drawn) {
                    state = 2;
                }
                return drawn || flag;
            } else if (workMode == 2) {
                boolean erased = handleEraserTouch(event);
                if (erased) {
                    state = 3;
                }
                return erased || flag;
            }
        }

        if (action == MotionEvent.ACTION_UP) {
            // Up ends the gesture: state resets and any unused backup is recycled.
            state = 0;
            if (backupBitmap != null) {
                backupBitmap.recycle();
                backupBitmap = null;
            }
        }
        // Multi-finger events redraw only when the detector or the pinch helper reported a change.
        if (flag) {
            invalidate();
        }
        return flag;
    }

    public boolean handleEraserTouch(MotionEvent e) {
        // The touch is mapped into content coordinates so erasing follows the finger under any
        // zoom or pan.
        float x = (e.getX() - offsetX) / scale;
        float y = (e.getY() - offsetY) / scale;
        boolean needsInvalidate = false;

        // Only ACTION_MOVE erases. Other actions just update the last point, so the next move
        // starts its segment from there.
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                drawEraserStroke(x, y);
                needsInvalidate = true;
                break;

            default:
                break;
        }
        lastX = x;
        lastY = y;

        if (needsInvalidate) {
            // Only a square of eraserSize plus one pixel around the finger, in screen coordinates,
            // is redrawn.
            invalidate((int) (e.getX() - eraserSize - 1), (int) (e.getY() - eraserSize - 1),
                    (int) (e.getX() + eraserSize + 1), (int) (e.getY() + eraserSize + 1));
        }

        return needsInvalidate;
    }

    // clears circles along the segment from the last point to (x, y)
    private void drawEraserStroke(float x, float y) {
        if (d == null) {
            return;
        }

        float dx = Math.abs(lastX - x);
        float dy = Math.abs(lastY - y);
        // Circles with radius eraserSize are spaced about step apart. step is half the eraser size
        // but at least 8, and the count is the larger of dx/step and dy/step. With size 36, going
        // from (0,0) to (45,9) gives step 18 and count 2.5, so circles are cleared at (18,3.6) and
        // (36,7.2).
        float step = eraserSize / 2;
        if (step < 8) {
            step = 8;
        }
        float distance = dx / step;
        float distanceY = dy / step;
        if (distance <= distanceY) {
            distance = distanceY;
        }
        // Raising the count to at least 1 avoids division by zero on a zero-length move, which
        // clears one circle at the last point.
        if (distance <= 1) {
            distance = 1;
        }
        float stepX, stepY;
        stepX = (x - lastX) / distance;
        stepY = (y - lastY) / distance;
        for (int i = 1; i <= distance; i++) {
            d.drawCircle(lastX + i * stepX, lastY + i * stepY,
                    eraserSize, eraserPaint);
        }
    }

    public SignaturePadEx setEraserSize(float size) {
        eraserSize = d(size);
        return this;
    }

    public float getEraserSizeToDp() {
        return e(eraserSize);
    }

    public short getWorkMode() {
        return workMode;
    }

    public void setWorkMode(short workMode) {
        this.workMode = workMode;
    }

    @Override
    protected void a(f point) {
        // The point's a and b get the same (value-offset)/scale mapping as touches before the base
        // a receives it. With scale 2 and offsetX -100, an a of 300 becomes 200.
        point.a = (point.a - offsetX) / scale;
        point.b = (point.b - offsetY) / scale;
        super.a(point);
    }

    /**
     * Zooms around focusPoint by first finding the content point beneath it, then shifting the
     * offset by (old-new)*point so that point stays in place. Going from scale 1 to 2 with focus x
     * 100 and offset 0 gives offset -100, and 100*2-100 is still 100.
     */
    protected void zoomBy(float factor) {
        float old_scale = scale;
        float x_ = (focusPoint[0] - offsetX) / scale;
        float y_ = (focusPoint[1] - offsetY) / scale;
        scale *= factor;
        offsetX += (old_scale - scale) * x_;
        offsetY += (old_scale - scale) * y_;
        // Offsets are clamped to between -size*(scale-1) and 0, so at scale 2 on a 500-wide view
        // offsetX stays in [-500, 0].
        if (offsetX > 0f) offsetX = 0f;
        if (offsetY > 0f) offsetY = 0f;
        float xTranLimit = -getWidth() * (scale - 1f);
        float yTranLimit = -getHeight() * (scale - 1f);
        if (offsetX < xTranLimit) offsetX = xTranLimit;
        if (offsetY < yTranLimit) offsetY = yTranLimit;
        // The listener receives the clamped values after every zoom step.
        transformListener.onTransform(scale, offsetX, offsetY);
    }

    public SignaturePadEx setTransformListener(OnTransformListener listener) {
        transformListener = listener;
        return this;
    }


    /**
     * Turns two-finger movement into step-by-step scale factors. Each move divides the new finger
     * distance by the previous one and applies the result through applyScale.
     */
    protected class PinchHelper {
        private float scaleFactor = 1f;
        private float lastSpan;
        private float focusX, focusY;

        public float getScale() {
            return scaleFactor;
        }

        public float getFocusX() {
            return focusX;
        }

        public float getFocusY() {
            return focusY;
        }

        public boolean handleTouch(MotionEvent e) {
            if (e.getPointerCount() < 2) {
                return false;
            }
            boolean flag = false;
            switch (MotionEventCompat.getActionMasked(e)) {
                case MotionEvent.ACTION_UP:
                    scaleFactor = 1f;
                    return false;

                case MotionEvent.ACTION_POINTER_DOWN:
                    updateFocus(e);
                    // Focus and span are captured when the second finger lands, giving the first
                    // move a baseline; the zoom centre stays at that midpoint.
                    lastSpan = spanBetween(e);
                    flag = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float span = spanBetween(e);
                    // The factor is relative to the previous move, so zoom compounds. For example,
                    // spans of 200 then 220 give 1.1.
                    scaleFactor = span / lastSpan;
                    lastSpan = span;
                    flag = applyScale(this);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting a finger resets the factor and reports no change.
                    scaleFactor = 1f;
                    return false;

                default:
                    break;
            }
            return flag;
        }

        private void updateFocus(MotionEvent event) {
            this.focusX = (event.getX(0) + event.getX(1)) / 2f;
            this.focusY = (event.getY(0) + event.getY(1)) / 2f;
        }

        private float spanBetween(MotionEvent event) {
            return (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2f) +
                    Math.pow(event.getY(0) - event.getY(1), 2f));
        }

        /**
         * Refuses to zoom in at maxScale or out at minScale; otherwise it clamps the factor so the
         * new scale stays within the limits. At scale 3.5, a factor of 1.5 would reach 5.25, so it
         * is cut to 4/3.5.
         */
        public boolean applyScale(PinchHelper pinchHelper) {
            float scaleFactor = getScale();

            if (scaleFactor > 1 && scale >= maxScale) {
                return false;
            }
            if (scaleFactor < 1 && scale <= minScale) {
                return false;
            }

            focusPoint[0] = getFocusX();
            focusPoint[1] = getFocusY();
            float newScale = scale * scaleFactor;
            if (newScale < minScale) {
                scaleFactor = minScale / scale;
            } else if (newScale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            zoomBy(scaleFactor);
            return true;
        }
    }

    /**
     * Pans the content by the scroll distance and clamps the offsets to the same range zoomBy
     * uses. At scale 1 both limits are 0, so no panning occurs.
     */
    protected class PanGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (offsetX >= 0 && offsetY >= 0 &&
                    offsetX <= -getWidth() && offsetY <= -getHeight()) {
                return false;
            }
            // distanceX is the previous position minus the new one, so subtracting it moves the
            // content with the finger.
            offsetX = offsetX - distanceX;
            offsetY = offsetY - distanceY;
            float xTranLimit = -getWidth() * (scale - 1f);
            float yTranLimit = -getHeight() * (scale - 1f);
            if (offsetX > 0f) {
                offsetX = 0f;
            } else if (offsetX < xTranLimit) {
                offsetX = xTranLimit;
            }
            if (offsetY > 0f) {
                offsetY = 0f;
            } else if (offsetY < yTranLimit) {
                offsetY = yTranLimit;
            }
            transformListener.onTransform(scale, offsetX, offsetY);
            return true;
        }
    }

    /**
     * Receives the same scale and offsets that onDraw applies, which matches the arguments of
     * ImageViewEx.setTransform.
     */
    public interface OnTransformListener {
        void onTransform(float scaleFactor, float translateX, float translateY);
    }
}
