/*
 * Paints a stroke by stamping a bitmap mask along each curve segment. Each stamp is turned to
 * follow the direction of travel and scaled to the stroke width blended between the segment's
 * start and end widths. Each stamped centre is appended to the inherited trackList. The inherited
 * lastDrawPoint carries the previous stamp position between samples and between onDraw calls.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

/**
 * 油画棒.
 */

public class GreasePaintBrush extends CoreBrush {
    private final static String PEN_NAME = "GreasePaintBrush";

    public GreasePaintBrush(@NonNull Context context) {
        super(context, true);
        // No end treatment and no speed-based width; the pen size is not remapped here, since this
        // class does not override setPenSize.
        isHaveEnd = false;
        isUseVelocity = false;
        setPenSize(20);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.brush_greasepaint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                       @NonNull TimePoint end, float startWidth, float endWidth) {
        float tempx, tempy, curx, cury, tx0, ty0;
        float deltaWidth = endWidth - startWidth;
        float i = 0;
        do {
            //分别获取从起点到控制点，以及控制点到终点的坐标
            tempx = getPt(start.x, control.x, i);                     //从起点到控制点的x坐标
            tempy = getPt(start.y, control.y, i);                     //从起点到控制点的y坐标
            tx0 = getPt(control.x, end.x, i);                     //从控制点到终点的x坐标
            ty0 = getPt(control.y, end.y, i);                     //从控制点到终点的y坐标

            //此时的三个点确定一个二阶贝塞尔曲线，
            //遍历所有的t，即可在起点和终点之间画出平滑的曲线
            curx = getPt(tempx, tx0, i);                       //当前的取点值x
            cury = getPt(tempy, ty0, i);                       //当前的取点值y

            float currentWidth = startWidth + deltaWidth * i;
            mainPaint.setStrokeWidth(currentWidth);
            int bWidth = brushMask.getWidth();
            // The scale makes the mask as wide as the current width: a 64-pixel mask at width 16
            // gives 0.25, so the stamp is 16 pixels wide.
            float scale = currentWidth / brushMask.getWidth();
            // Created at the first sample only if no earlier stamp position exists, so the first
            // drawn stamp's direction is measured from the segment's start.
            if (lastDrawPoint == null) {
                lastDrawPoint = new TimePoint(curx, cury);
            }
            if (i != 0) {
                float degree = 180 - BrushBitmapUtils.getDegree(lastDrawPoint.x, lastDrawPoint.y, curx,
                        cury);
                // Rotation is about the mask's centre before scaling; the translation then moves
                // the scaled mask's centre onto (curx, cury), so the top-left offset uses the
                // scaled half-width.
                matrix.reset();
                matrix.postRotate(-degree, brushMask.getWidth() / 2, brushMask.getWidth() / 2);
                matrix.postScale(scale, scale);
                matrix.postTranslate(curx - (float) bWidth * scale / 2.0f,
                        cury - (float) bWidth * scale / 2.0f);
                canvas.drawBitmap(brushMask, matrix, mainPaint);
                trackList.add(new TimePoint(curx, cury));
                lastDrawPoint.x = curx;
                lastDrawPoint.y = cury;
            }
            i += 0.01;
        } while (i < 1);
    }

    @Override
    public String getPenName() {
        return PEN_NAME;
    }
}
