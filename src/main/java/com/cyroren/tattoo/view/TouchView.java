/*
 * Image view that the user drags with one finger and scales with two, both done through the image
 * matrix. Each draw copies the view's current image matrix into matrix, so a gesture starts from
 * whatever matrix is shown at that time. On DOWN or POINTER_DOWN that matrix is copied into
 * savedMatrix, and each MOVE rebuilds the transform from the copy.
 */
package com.cyroren.tattoo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可缩放的TouchView
 */

public class TouchView extends AppCompatImageView {

    //两点间距
    protected float startDistance;
    //开始两点间角度
    protected float startAngle;

    protected PointF midPoint;
    protected Matrix matrix;
    protected Matrix savedMatrix;
    /**
     * 0 when idle, 1 while one finger drags and 2 while two fingers are down.
     */
    protected int mode;
    protected float startX0;
    protected float startX1;
    protected float startY0;
    protected float startY1;

    public TouchView(Context context) {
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

    public TouchView(Context context, AttributeSet attrs) {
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

    public TouchView(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Empty hook called at the end of every constructor, left for subclasses to override.
     */
    protected void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-reads the image matrix on every draw, so changes made with setImageMatrix elsewhere
        // are the base for the next gesture.
        matrix = getImageMatrix();
        super.onDraw(canvas);
    }

    //这里对触摸事件进行处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //是否消费该事件
        boolean consumed = false;
        //多点触摸
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //设置拖拉模式
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                consumed = true;
                startX0 = event.getX();
                startY0 = event.getY();
                // Snapshot that each following single-finger MOVE starts from.
                savedMatrix.set(matrix);

                break;
            //第二个手指触屏，只检测两点
            case MotionEvent.ACTION_POINTER_DOWN:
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
                startX0 = event.getX(0);
                startX1 = event.getX(1);
                startY0 = event.getY(0);
                startY1 = event.getY(1);
                break;

            //手指移动中
            case MotionEvent.ACTION_MOVE:
                consumed = true;
                if (mode == 2) {
                    // Only scaling about the midpoint is applied here; the rotation value and the
                    // start positions are not used in the transform.
                    matrix.set(savedMatrix);
                    //重新计算角度
                    float rotation = calculateRotation(event) - startAngle;
                    //重新计算两点间距离，为当前点距离 / 起始点距离
                    float scale = spacing(event) / startDistance;
                    //更新变化，围绕中点进行缩放
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    setImageMatrix(matrix);
                } else if(mode == 1) {//单指模式移动
                    matrix.set(savedMatrix);
                    //更新移动值
                    matrix.postTranslate(event.getX() - startX0, event.getY() - startY0);
                    setImageMatrix(matrix);
                }
                // Asks for a redraw after every move, which also runs onDraw and re-reads the
                // image matrix.
                invalidate();
                break;
            //最后一个手指抬起
            case MotionEvent.ACTION_UP:
                mode = 0;
            //非最后一个手指抬起
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
        }
        // consumed keeps the gesture coming to this view even when the superclass does not take
        // the event.
        return super.onTouchEvent(event) || consumed;
    }

    /**
     * Distance between pointers 0 and 1, e.g. (0,0) and (30,40) gives 50.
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
     * Degrees, -180 to 180, of pointer 0 relative to pointer 1.
     */
    private float calculateRotation(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }


}
