package me.solvino.gesture.standard;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * The annotation makes a second abstract method fail to compile, keeping lambdas usable.
 */
@FunctionalInterface
public interface OnDrag {

    /**
     * 手指点击移动的回调
     *
     * @param e  Motion 事件
     * @param dx 距离上一个触点的X轴距离
     * @param dy 距离上一个触点的Y轴距离
     */
    void onDrag(@NonNull MotionEvent e, float dx, float dy);
}
