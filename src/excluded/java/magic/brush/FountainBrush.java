/*
 * Draws a plain ink stroke whose width follows pointer speed. drawPoint shifts the inherited
 * startPoint, prevPoint and currentPoint history and turns the speed between the newest two points
 * into a smoothed width, clamped to between one and five times the pen size. It passes the
 * previous and new widths to draw, and onDraw dots round points along each curve segment with the
 * width blended between them. drawPointUp mirrors the previous point past the lift point before
 * the base end handling, and the seek-bar methods scale size by 16 and alpha by 4.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

/**
 * FountainBrush(钢笔，钢笔尺寸可以根据速度而变化).
 */

public class FountainBrush extends CoreBrush {
    public final static String PEN_NAME = "FountainBrush";

    private final Path path = new Path();

    public FountainBrush(@NonNull Context context) {
        super(context, false);
        mainPaint.setStrokeJoin(Paint.Join.ROUND);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        this.isUseVelocity = true;
        this.isHaveEnd = true;
        // Goes through the setPenSize override below, so the base receives 5 / 16 + 1 = 1.
        setPenSize(5);
    }

    /**
     * Hides IBrush.VELOCITY_FILTER_WEIGHT (0.5) inside this class, so the blend in drawPoint gives
     * only a tenth of the weight to the newest speed.
     */
    private static final float VELOCITY_FILTER_WEIGHT = 0.1f;

    @Override
    public void drawPoint(@NonNull Canvas canvas, @NonNull TimePoint point) {
        startPoint = prevPoint;
        prevPoint = currentPoint;
        currentPoint = point;
        // Without a previous point there is no speed to measure, so the first point only primes
        // the history.
        if (prevPoint == null) {
            return;
        }
        float velocity = currentPoint.velocityToUp(prevPoint);
        // velocityToUp divides by the time gap with no zero guard, so two points with the same
        // timestamp give an infinite or NaN speed; this resets it to zero.
        if (Float.isInfinite(velocity) || Float.isNaN(velocity)) {
            velocity = 0.0f;
        }
        // Example with pen size 2: new speed 30 and last speed 10 blend to 0.1 * 30 + 0.9 * 10 =
        // 12, giving width 2 + 12 = 14, which the clamp below lowers to 2 * 5 = 10.
        float strokeWidth = getStrokeWidth(isUseVelocity
                ? VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * lastVelocity
                : 0.0f);
        if (strokeWidth < getPenSize()) {
            strokeWidth = getPenSize();
        } else if (strokeWidth > getPenSize() * 5) {
            strokeWidth = getPenSize() * 5;
        }
        draw(canvas, lastPenWidth, strokeWidth);
        // The raw speed, not the blended one, is kept for the next blend, and this width becomes
        // the start width of the next segment.
        lastVelocity = velocity;
        lastPenWidth = strokeWidth;
    }

    @Override
    protected float getStrokeWidth(float velocity) {
        return getPenSize() + velocity;
    }

    @Override
    public void drawPointUp(@NonNull Canvas canvas, @NonNull TimePoint point) {
        if (prevPoint == null) {
            return;
        }
        // 以终点为中心镜像上一个点，延长笔画末端
        TimePoint tempPoint = new TimePoint(
                point.x * 2 - prevPoint.x,
                point.y * 2 - prevPoint.y);
        // Example: previous point (10, 10) and lift point (14, 12) give (18, 14); the mirrored
        // point carries time 0 and pressure 0, and the base receives it in place of the real lift
        // point.
        super.drawPointUp(canvas, tempPoint);
    }

    @Override
    public int getPenSizeToSeekBar() {
        // Inverse of setPenSize's size / 16 + 1, up to the remainder lost in integer division:
        // seek value 40 stores 3, which reads back as 32.
        return (getPenSize() - 1) * 16;
    }

    @Override
    public int getPenAlphaToSeekBar() {
        return getPenAlpha() * 4;
    }

    @Override
    public void setPenAlpha(int alpha) {
        // Stores a quarter of the seek value and getPenAlphaToSeekBar multiplies by 4, so seek
        // value 10 stores 2 and reads back as 8.
        super.setPenAlpha(alpha / 4);
    }

    @Override
    public void setPenSize(int size) {
        super.setPenSize(size / 16 + 1);
    }

    @Override
    public void startDraw(@NonNull TimePoint point) {
        super.startDraw(point);
        path.reset();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                       @NonNull TimePoint end, float startWidth, float endWidth) {
        // Width is blended linearly in t; with start width 4 and end width 10, the dot at t = 0.5
        // gets width 7.
        float deltaWidth = endWidth - startWidth;
        float i = 0;
        do {

            float addxSC = getPt(start.x, control.x, i);       //从起点到控制点的x坐标
            float addySC = getPt(start.y, control.y, i);       //从起点到控制点的y坐标
            float addxCE = getPt(control.x, end.x, i);         //从控制点到终点的x坐标
            float addyCE = getPt(control.y, end.y, i);         //从控制点到终点的y坐标
            //此时的三个点确定一个二阶贝塞尔曲线，
            //遍历所有的t，即可在起点和终点之间画出平滑的曲线
            float curDotX = getPt(addxSC, addxCE, i);           // 当前的取点值x
            float curDotY = getPt(addySC, addyCE, i);           // 当前的取点值y
            float penWidth = startWidth + deltaWidth * i;
            mainPaint.setStrokeWidth(penWidth);
            // The t = 0 sample is skipped, so dots run from t = 0.01 up to the last step below 1,
            // about a hundred per segment.
            if (i != 0) {
                canvas.drawPoint(curDotX, curDotY, mainPaint);
            }
            i += 0.01;
        } while (i < 1);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        // Throws instead of returning a bitmap; this brush draws only round-capped points through
        // mainPaint.
        throw new IllegalArgumentException("Don't use the brush mask.");
    }

    @Override
    public String getPenName() {
        return PEN_NAME;
    }
}
