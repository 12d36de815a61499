/*
 * Holds an action code and an array of pointer positions for the paper's touch handling. setPoints
 * returns the event so calls can be chained. It must run before any getter, since every getter
 * reads the array.
 */
package magic.paper;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public class Event {

    /**
     * Sentinel coordinate from the indexed getters when the index is past the end or the entry is
     * null.
     */
    public static final int NOT_EXIST = -255; // 不存在的

    private int action = 0;
    private PointF[] points;

    public int getAction() {
        return action;
    }

    public int getPointCount() {
        return points.length;
    }

    /**
     * Unlike the indexed getters, this reads the first point with no bounds or null check.
     */
    public float getX() {
        return points[0].x;
    }

    public float getY() {
        return points[0].y;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Event setPoints(@NonNull PointF[] points) {
        this.points = points;
        return this;
    }

    public float getX(int index) {
        if (points.length <= index)
            return NOT_EXIST;
        PointF point = points[index];
        return point != null ? point.x : NOT_EXIST;
    }

    public float getY(int index) {
        if (points.length <= index)
            return NOT_EXIST;
        PointF point = points[index];
        return point != null ? point.y : NOT_EXIST;
    }
}
