/*
 * Paints a speed-sensitive stroke made of round dots whose width is blended between each segment's
 * start and end widths. Speed use and end handling are switched on, and the seek-bar conversions
 * divide size by 3 and alpha by 4 before storing them. onDraw also carries the last dot position
 * through the inherited lastDrawPoint and records each dot in trackList.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

/**
 * 水粉画笔.
 */

public class OilPaintBrush extends CoreBrush {
    public final static String PEN_NAME = "OilPaintBrush";

    public OilPaintBrush(@NonNull Context context) {
        super(context, true);
        isHaveEnd = true;
        this.isUseVelocity = true;
        // Goes through the setPenSize override below, so 35 / 3 + 1 = 12 reaches the base.
        setPenSize(35);
    }

    @Override
    public int getPenSizeToSeekBar() {
        // The factor is 100 / ((100 - 0) / 3) = 100 / 33 = 3 in integer arithmetic, so a stored
        // size of 12 reads back as 33.
        return (getPenSize() - 1) * (100 / ((PEN_SIZE_MAX - PEN_SIZE_MIN) / 3));
    }

    @Override
    public void setPenSize(int size) {
        // Seek value 35 stores 35 / 3 + 1 = 12; the remainder is lost, so neighbouring seek values
        // share a size.
        super.setPenSize(size / (100 / ((PEN_SIZE_MAX - PEN_SIZE_MIN) / 3)) + 1);
    }

    @Override
    public int getPenAlphaToSeekBar() {
        return getPenAlpha() * 4;
    }

    @Override
    public void setPenAlpha(int alpha) {
        // A quarter of the seek value is stored: seek value 50 stores 12, which reads back as 48.
        super.setPenAlpha(alpha / 4);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        // Uses the same drawable as GreasePaintBrush; onDraw reads the mask's width to compute its
        // scale.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.brush_greasepaint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                       @NonNull TimePoint end, float startWidth, float endWidth) {
        float tempx, tempy, curx, cury, x3, y3;
        float deltaWidth = endWidth - startWidth;
        float i = 0;
        do {
            //分别获取从起点到控制点，以及控制点到终点的坐标
            tempx = getPt(start.x, control.x, i);                   //从起点到控制点的x坐标
            tempy = getPt(start.y, control.y, i);                 //从起点到控制点的y坐标
            x3 = getPt(control.x, end.x, i);                   //从控制点到终点的x坐标
            y3 = getPt(control.y, end.y, i);                 //从控制点到终点的y坐标

            //此时的三个点确定一个二阶贝塞尔曲线，
            //遍历所有的t，即可在起点和终点之间画出平滑的曲线
            curx = getPt(tempx, x3, i);                       //当前的取点值x
            cury = getPt(tempy, y3, i);                       //当前的取点值y

            float currentWidth = startWidth + deltaWidth * i;
            mainPaint.setStrokeWidth(currentWidth);
            int bWidth = brushMask.getWidth();
            float scale = currentWidth / brushMask.getWidth();
            // Created at the first sample if no earlier point exists, then moved to every drawn
            // dot.
            if (lastDrawPoint == null) {
                lastDrawPoint = new TimePoint(curx, cury);
            }
            if (i != 0) {
                float degree = 180 - BrushBitmapUtils.getDegree(lastDrawPoint.x, lastDrawPoint.y, curx,
                        cury);
                matrix.reset();
                matrix.postRotate(-degree, brushMask.getWidth() / 2, brushMask.getWidth() / 2);
                matrix.postScale(scale, scale);
                matrix.postTranslate(curx - (float) bWidth * scale / 2.0f,
                        cury - (float) bWidth * scale / 2.0f);

                // Each sample after t = 0 is drawn as a dot of the current width with mainPaint,
                // not as a mask stamp.
                canvas.drawPoint(curx, cury, mainPaint);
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
