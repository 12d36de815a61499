/*
 * Draws pencil grain by stamping a pencil-texture mask at its native size, randomly rotated,
 * wherever the curve has moved more than an eighth of the mask width since the last stamp.
 * Seek-bar sizes are halved before storage and alpha is doubled. Each size change is followed by
 * setMaskPenSize. Stamp centres are collected in trackList, and the last one is held in
 * lastDrawPoint across segments.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

/**
 * 铅笔
 */

public class PencilBrush extends CoreBrush {
    public final static String PEN_NAME = "Pencil";

    public PencilBrush(@NonNull Context context) {
        // Uses the base's one-argument constructor, while the other brushes here pass a flag.
        super(context);
        isUseVelocity = false;
        isHaveEnd = true;
        setBrushColor(Color.BLACK);
        // Goes through the setPenSize override: 25 / 2 + 1 = 13 is stored, then setMaskPenSize
        // runs.
        setPenSize(25);
    }

    @Override
    public int getPenSizeToSeekBar() {
        // The factor is 100 / ((100 - 0) / 2) = 2, so a stored size of 13 reads back as 24, the
        // even value below the original 25.
        return (getPenSize() - 1) * (100 / ((PEN_SIZE_MAX - PEN_SIZE_MIN) / 2));
    }

    @Override
    public int getPenAlphaToSeekBar() {
        return getPenAlpha() / 2;
    }

    @Override
    public void setPenSize(int size) {
        super.setPenSize(size / (100 / ((PEN_SIZE_MAX - PEN_SIZE_MIN) / 2)) + 1);
        // Runs after the base size is set, so it sees the new size.
        setMaskPenSize();
    }

    @Override
    public void setPenAlpha(int alpha) {
        // Doubles the value on the way in, and getPenAlphaToSeekBar halves it on the way out: seek
        // value 30 stores 60, which reads back as 30.
        super.setPenAlpha(alpha * 2);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                       @NonNull TimePoint end, float startWidth, float endWidth) {
        float tempx, tempy, curx, cury, tx0, ty0;

        float deltaWidth = endWidth - startWidth;

        float i = 0;
        // Integer division, then a floor of 0.5: a 40-pixel mask needs more than 5 pixels of
        // movement between stamps.
        float mWidth = (float) (brushMask.getWidth() / 8);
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
            // Starts from the inherited lastPenWidth rather than startWidth, then adds the
            // segment's width change scaled by t.
            mainPaint.setStrokeWidth(lastPenWidth + deltaWidth * i);
            int bWidth = brushMask.getWidth();

            if (i != 0) {
                float degree = (float) (Math.random() * 360);
                matrix.reset();
                matrix.postRotate(degree, brushMask.getWidth() / 2, brushMask.getWidth() / 2);
                matrix.postScale(1.0f, 1.0f);
                matrix.postTranslate(curx - (float) bWidth * 1.0f / 2.0f, cury - (float) bWidth * 1.0f / 2.0f);
                // lastDrawPoint must be non-null when onDraw runs; only placed stamps move it, so
                // short moves add up until the gap passes mWidth.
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

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.brush_pencil);
    }

    @Override
    public String getPenName() {
        return PEN_NAME;
    }
}
