/*
 * Sprays a stroke by stamping a mask bitmap at its native size along each curve segment, with a
 * fresh random rotation for each stamp. A new stamp is placed only when the sample has moved more
 * than a sixth of the mask width from the last stamp, so the mask, not the sample step, sets the
 * spacing. Sizes from the seek bar are stored as eight times the value plus 1.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

/**
 * Inkjet Paint Pen(纹身枪).
 */

public class InkjetPaintBrush extends CoreBrush {
    public final static String PEN_NAME = "InkjetPaintBrush";
    public InkjetPaintBrush(@NonNull Context context) {
        super(context, true);
        isHaveEnd = false;
        isUseVelocity = false;
        // The color is set before the size; setPenSize(15) goes through the override below and
        // passes 15 * 8 + 1 = 121 to the base.
        setBrushColor(0xff888888);
        setPenSize(15);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.brush_inkjet);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                       @NonNull TimePoint end, float startWidth, float endWidth) {
        float tempx, tempy, curx, cury, tx0, ty0;

        float deltaWidth = endWidth - startWidth;

        float i = 0;
        // Integer division comes before the cast: a 60-pixel mask gives 10, and any mask narrower
        // than 6 pixels gives 0, which is raised to 0.5 so stamps still need some movement.
        float mWidth = (float) (brushMask.getWidth() / 6);
        if (mWidth < 0.5f) {
            mWidth = 0.5f;
        }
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
            mainPaint.setStrokeWidth(startWidth + deltaWidth * i);
            int bWidth = brushMask.getWidth();
            // Random offsets from 0 to just under half the mask width, truncated to whole pixels.
            int rx = (int)(Math.random()*(0.5*brushMask.getWidth())); //随机偏移X值
            int ry = (int)(Math.random()*(0.5*brushMask.getWidth())); //随机偏移Y值

            if (i != 0) {
                matrix.reset();
                // Each stamp gets a new whole-degree rotation from 0 to 359 about the mask's
                // centre; scale 1.0 keeps it at the mask's pixel size whatever the stroke width.
                matrix.postRotate((int) (Math.random()*360), brushMask.getWidth() / 2, brushMask.getWidth() / 2);
                matrix.postScale(1.0f, 1.0f);

                if (i == 1){
                    matrix.postTranslate(curx - (float) bWidth * 1.0f / 2.0f + rx, cury - (float) bWidth * 1.0f / 2.0f + ry);
                }else {
                    matrix.postTranslate(curx - (float) bWidth * 1.0f / 2.0f, cury - (float) bWidth * 1.0f / 2.0f);
                }
                // lastDrawPoint must already be set when onDraw runs, since it is read without a
                // null check. Samples within mWidth of the last stamp are dropped without moving
                // it, so small moves add up until the gap passes mWidth.
                if (BrushBitmapUtils.getDistance(lastDrawPoint.x, lastDrawPoint.y, curx, cury) > mWidth) {
                    canvas.drawBitmap(brushMask, matrix, mainPaint);
                    trackList.add(new TimePoint(curx, cury));
                    lastDrawPoint.x = curx;
                    lastDrawPoint.y = cury;
                }
            }
            i += 0.01;
        } while (i < 1);
    }

    @Override
    public int getPenSizeToSeekBar() {
        // Exact inverse of setPenSize: seek value 15 stores 121, which reads back as (121 - 1) / 8
        // = 15.
        return (getPenSize() - 1) / 8;
    }

    @Override
    public void setPenSize(int size) {
        super.setPenSize(size * 8 + 1);
    }

    @Override
    public String getPenName() {
        return PEN_NAME;
    }
}
