/*
 * Gaussian-blurs bitmaps with RenderScript's blur intrinsic. Each method copies pixels into an
 * input Allocation, blurs them into an output Allocation of the same Type, copies the result back
 * into a bitmap and destroys the RenderScript objects. The fast variant first halves the image and
 * returns the smaller blurred copy. The slow variant blurs a full-size ARGB_8888 copy and never
 * writes to the input bitmap.
 */
package com.cyroren.tattoo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Only static methods: no RenderScript state is kept between calls, since each call creates its
 * own context and destroys it.
 */
public final class BlurUtils {

    /**
     * 图片缩小比例
     */
    private static final float scaleRatio = 2.0F;

    /**
     * 为加快计算，这里将图片缩小后再做高斯模糊
     */
    public static Bitmap blurBitmapFast(@NonNull Context context, @NonNull Bitmap bitmap, @FloatRange(from = 1, to = 25) float radius) {
        // 将缩小后的图片做为预渲染的图片
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / scaleRatio), Math.round(bitmap.getHeight() / scaleRatio), false);

        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。创建
        // Allocation对象的时候其实内存是空的,需要使用copyTo()将数据填充进去。先将bitmap放入到Allocation对象
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        // The output Allocation reuses the input's Type, so it has the same size and element as
        // the scaled bitmap the result is copied back into.
        Type type = tmpIn.getType();
        Allocation tmpOut = Allocation.createTyped(rs, type);

        // 设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(radius);
        // 设置intrinsicBlur的输入数据源
        blurScript.setInput(tmpIn);
        // 按照设定的规则将数据填充到outAllocation对象中
        blurScript.forEach(tmpOut);
        // 将输出的数据
        tmpOut.copyTo(inputBitmap);

        // 回收内存
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        type.destroy();
        // The scaled bitmap, blurred in place, is returned at about half the input's size per
        // side, e.g. a 1001x600 input gives Math.round(500.5)=501 by 300.
        return inputBitmap;
    }

    /**
     * Unlike blurBitmapFast, this blurs at full resolution and writes only to a copy.
     */
    @NonNull
    public static Bitmap blurBitmapSlow(@NonNull Context context, @NonNull Bitmap bitmap, @FloatRange(from = 1, to = 25) float radius) {
        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。创建Allocation对象的时候其实内存是空的,需要使用copyTo()将数据填充进去。
        Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The ARGB_8888 copy matches the U8_4 element the script uses and is mutable, so copyTo
        // can write the blurred pixels into it.
        Allocation tmpIn = Allocation.createFromBitmap(rs, outBitmap);
        Type type = tmpIn.getType();
        Allocation tmpOut = Allocation.createTyped(rs, type);

        //设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(radius);
        //设置intrinsicBlur的输入数据源
        blurScript.setInput(tmpIn);
        //按照设定的规则将数据填充到outAllocation对象中
        blurScript.forEach(tmpOut);

        // 将输出的数据
        tmpOut.copyTo(outBitmap);

        // 回收内存
        try {
            // Failures during cleanup are printed and swallowed, so the blurred bitmap is still
            // returned.
            tmpIn.destroy();
            tmpOut.destroy();
            blurScript.destroy();
            rs.destroy();
            type.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outBitmap;
    }
}
