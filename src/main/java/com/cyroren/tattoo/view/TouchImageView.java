/*
 * Shows an image that the user moves with one finger and scales, moves and rotates with two, by
 * changing the image matrix. At each gesture start the current matrix is copied into savedMatrix,
 * and every later move rebuilds matrix from that copy plus the total change since the start, so
 * steps never pile up. The mode field records whether one finger (1), two fingers (2) or none (0)
 * is down. A LockMutexListener is told when a touch sequence starts and ends, and setTouchLocked
 * turns all gesture handling off. setImageURI fits and centres a new image once the view has been
 * laid out.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可缩放的TouchImageView
 */

public class TouchImageView extends AppCompatImageView {

    //两点间距
    protected float startDistance;
    //开始两点间角度
    protected float startAngle;

    /**
     * Centre between the two fingers; scaling and rotation both pivot on it.
     */
    protected PointF midPoint;
    protected Matrix matrix;
    protected Matrix savedMatrix;
    /**
     * Starts as a no-op lambda in init, so onTouchEvent can call it without a null check.
     */
    protected LockMutexListener mutexListener;
    /**
     * 0 when no gesture is running, 1 for a one-finger drag and 2 for a two-finger gesture.
     */
    protected int mode;
    /**
     * Pointer positions at the start of the gesture; in mode 1 only startX0 and startY0 are set.
     */
    protected float startX0;
    protected float startX1;
    protected float startY0;
    protected float startY1;

    protected boolean rotateDisabled;
    /**
     * When true, onTouchEvent passes events straight to the superclass: no matrix changes and no
     * lock notifications.
     */
    protected boolean touchLocked;

    public TouchImageView(Context context) {
        super(context);
        midPoint = new PointF();
        startDistance = 1;
        startAngle = 0;
        mode = 0;
        startX0 = 0.0F;
        startX1 = 0.0F;
        startY0 = 0.0F;
        startY1 = 0.0F;
        savedMatrix = new Matrix();
        matrix = new Matrix();
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        midPoint = new PointF();
        startDistance = 1;
        startAngle = 0;
        mode = 0;
        startX0 = 0.0F;
        startX1 = 0.0F;
        startY0 = 0.0F;
        startY1 = 0.0F;
        savedMatrix = new Matrix();
        matrix = new Matrix();
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        midPoint = new PointF();
        startDistance = 1;
        startAngle = 0;
        mode = 0;
        startX0 = 0.0F;
        startX1 = 0.0F;
        startY0 = 0.0F;
        startY1 = 0.0F;
        savedMatrix = new Matrix();
        matrix = new Matrix();
        init();
    }

    protected void init() {
        rotateDisabled = false;
        // Default listener that ignores every call, replaced through setLockMutexView.
        mutexListener = (locked) -> {};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("Matrix->", matrix.toString());
        super.onDraw(canvas);
    }

    /**
     * A null listener is ignored and the existing one is kept.
     */
    public void setLockMutexView(LockMutexListener listener) {
        if (listener == null) return;
        mutexListener = listener;
    }

    //这里对触摸事件进行处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked)
            return super.onTouchEvent(event);
        //是否消费该事件
        boolean consumed = false;
        //多点触摸
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //设置拖拉模式
            case MotionEvent.ACTION_DOWN: {
                // Only the first finger reaches here; the listener hears true at this point and
                // false at ACTION_UP.
                mode = 1;
                consumed = true;
                startX0 = event.getX();
                startY0 = event.getY();
                // Snapshot of the matrix that every following MOVE starts from.
                savedMatrix.set(matrix);
                mutexListener.onLockChanged(true);
                break;
            }
            //第二个手指触屏，只检测两点
            case MotionEvent.ACTION_POINTER_DOWN: {
                mode = 2;
                consumed = true;
                //点中两点之间距离
                startDistance = spacing(event);
                //点中两点角度
                startAngle = calculateRotation(event);
                //备份当前矩阵
                savedMatrix.set(matrix);
                //设置中点位置
                midPoint(midPoint, event);
                // Index 0 and 1 are taken as the two fingers; any third finger is not tracked.
                startX0 = event.getX(0);
                startX1 = event.getX(1);
                startY0 = event.getY(0);
                startY1 = event.getY(1);
                break;
            }
            //手指移动中
            case MotionEvent.ACTION_MOVE: {
                consumed = true;
                //双指模式移动
                if (mode == 2) {
                    // Each MOVE starts from the snapshot, so scale, shift and rotation are the
                    // total change since the second finger went down.
                    matrix.set(savedMatrix);
                    //重新计算角度
                    float rotation = calculateRotation(event) - startAngle;
                    //重新计算两点间距离，为当前点距离 / 起始点距离
                    float scale = spacing(event) / startDistance;
                    //更新变化，围绕中点进行缩放
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    //更新移动值
                    matrix.postTranslate((event.getX(0) - startX0 + event.getX(1) - startX1) / 2,
                            (event.getY(0) - startY0 + event.getY(1) - startY1) / 2);

                    // With rotation disabled the midpoint stays where the second finger put it for
                    // the whole gesture.
                    if (!rotateDisabled) {
                        //更新旋转变化
                        matrix.postRotate(rotation, midPoint.x, midPoint.y);
                        //重新计算中点
                        midPoint(midPoint, event);
                    }
                    setImageMatrix(matrix);
                } else if(mode == 1) {//单指模式移动
                    matrix.set(savedMatrix);
                    //更新移动值
                    matrix.postTranslate(event.getX() - startX0, event.getY() - startY0);
                    setImageMatrix(matrix);
                }
                break;
            }
            //最后一个手指抬起
            case MotionEvent.ACTION_UP:
                mode = 0;
                mutexListener.onLockChanged(false);
            //非最后一个手指抬起
            case MotionEvent.ACTION_POINTER_UP:
                // After the second finger lifts, mode is 0, so the remaining finger moves nothing
                // until a new ACTION_DOWN.
                mode = 0;
                break;
        }
        // consumed is true for DOWN, so the view keeps receiving the rest of the gesture even if
        // the superclass returns false.
        return super.onTouchEvent(event) || consumed;
    }

    /**
     * Straight-line distance between the first two pointers, e.g. (0,0) and (30,40) gives 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees, -180 to 180, of pointer 0 relative to pointer 1, e.g. (100,0) against
     * (0,0) gives 0 and (0,100) against (0,0) gives 90.
     */
    private float calculateRotation(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * 判断当前触摸事件过程中是否锁定View
     *
     * @return 是否锁定触摸事件过程
     */
    public boolean getTouchLocked() {
        return touchLocked;
    }

    /**
     * 设定是否锁定触摸事件过程，锁定时不做拖动、缩放处理
     */
    public TouchImageView setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
        return this;
    }

    /**
     * 判断Image是否可旋转
     *
     * @return true -> disabled. false -> not disabled;
     */
    public boolean getRotateDisabled() {
        return rotateDisabled;
    }

    /**
     * 旋转设置
     *
     * @param rotateDisabled True -> disable, False -> enable
     */
    public TouchImageView setRotateDisabled(boolean rotateDisabled) {
        this.rotateDisabled = rotateDisabled;
        return this;
    }

    @Override
    public void setImageURI(Uri uri) {
        // Hidden until the posted fit has run, so the image is not shown with the old matrix.
        setVisibility(View.INVISIBLE);
        super.setImageURI(uri);
        // Posted so it runs after the new image is set and the view has a size to measure against.
        post(() -> {
            try {
                matrix = new Matrix();
                matrix.reset();

                float scaleHeight = 1.0f * getHeight() / getDrawable().getIntrinsicHeight();
                float scaleWidth = 1.0f * getWidth() / getDrawable().getIntrinsicWidth();
                // Uses the smaller ratio so the whole image fits, e.g. a 1080x1920 view and a
                // 2160x1080 image give 1.78 and 0.5, so 0.5 is used.
                if (scaleHeight > scaleWidth) {
                    scaleHeight = scaleWidth;
                }

                matrix.postScale(scaleHeight, scaleHeight);

                // Centres the scaled image; in the example above the image becomes 1080x540,
                // giving heightOffset (1920-540)/2 = 690 and widthOffset 0.
                int heightOffset = (int) ((getHeight() - getDrawable().getIntrinsicHeight() * scaleHeight) / 2);
                int widthOffset = (int) ((getWidth() - getDrawable().getIntrinsicWidth() * scaleHeight) / 2);
                if (heightOffset < 0) {
                    heightOffset = 0;
                }

                if (widthOffset < 0) {
                    widthOffset = 0;
                }

                matrix.postTranslate(widthOffset, heightOffset);
                setImageMatrix(matrix);
                setVisibility(View.VISIBLE);
            } catch (NullPointerException ignore) {
                //如没有预加载图片，该报错请忽略
                Log.d("TouchImageView->", "如没有预加载图片，该报错请忽略");
            }

        });
    }

    /**
     * 触摸开始时通知锁定，触摸结束时通知解锁
     */
    public interface LockMutexListener {
        void onLockChanged(boolean state);
    }

}
