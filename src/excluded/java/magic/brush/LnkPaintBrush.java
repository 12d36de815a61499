/*
 * Lays an ink stroke by stamping a textured mask bitmap at its own size, randomly rotated, along
 * each curve segment. A stamp is placed only after the sample has moved more than a twelfth of the
 * mask width from the previous stamp. Each placed stamp's centre goes into the inherited trackList
 * and becomes the inherited lastDrawPoint, which is shared across segments.
 */
package magic.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;

/**
 * Ink Pen Brush(钢笔).
 */

public class LnkPaintBrush extends CoreBrush {
    private final static String PEN_NAME = "LnkPaintBrush";

    public LnkPaintBrush(@NonNull Context context) {
        super(context, true);
        isHaveEnd = false;
        isUseVelocity = false;
        // The default color and size use the base setters, as this class overrides neither.
        setBrushColor(0xAA333333);
        setPenSize(30);
    }

    @NonNull
    @Override
    public Bitmap initBrushMask() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.paper_watercolour4);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull TimePoint start, @NonNull TimePoint control,
                       @NonNull TimePoint end, float startWidth, float endWidth) {
        float tempx, tempy, curx, cury, tx0, ty0;

        float deltaWidth = endWidth - startWidth;

        float i = 0;
        // Integer division comes first: a 48-pixel mask gives 4 pixels of spacing, and masks under
        // 12 pixels give 0, which is raised to 0.5.
        float mWidth = (float) (brushMask.getWidth() / 12);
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
            float penWidth = startWidth + deltaWidth * i;
            mainPaint.setStrokeWidth(penWidth);
            int bWidth = brushMask.getWidth();
            if (i != 0) {
                matrix.reset();
                // A new random whole-degree angle for each stamp varies the texture; scale 1.0
                // means the blended stroke width does not change the stamp size.
                matrix.postRotate((int) (Math.random()*360), brushMask.getWidth() / 2, brushMask.getWidth() / 2);
                matrix.postScale(1.0f, 1.0f);
                matrix.postTranslate(curx - (float) bWidth * 1.0f / 2.0f, cury - (float) bWidth * 1.0f / 2.0f);
                // Samples too close to the last stamp are skipped without moving lastDrawPoint, so
                // the gap builds up until it passes mWidth; lastDrawPoint must already be non-null
                // here.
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
    public String getPenName() {
        return PEN_NAME;
    }
}
