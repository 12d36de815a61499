package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * One item on a sticker view: content of a fixed size, placed on the view by its matrix.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(@NonNull Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    /** The sticker's bounds on the view. */
    @NonNull
    public RectF getMappedBound() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Corner points on the view, clockwise from the top left: x0, y0, x1, y1, x2, y2, x3, y3. */
    @NonNull
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @NonNull
    public PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view point lies on the sticker, rotation included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    public float getCurrentScale() {
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }
}
