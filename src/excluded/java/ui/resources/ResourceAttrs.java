/*
 * Reads styling values from attribute arrays and from the context's configuration. The color,
 * drawable and text-appearance readers first resolve a resource id, and color and drawable fall
 * back to the array's own value. Dimension readers follow theme attribute references or convert a
 * style's dimension to pixels. Font-scale checks compare the configuration's scale against fixed
 * thresholds.
 */
package ui.resources;

import E2.k_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

/**
 *  Helper functions that use resources to calculate derived values from attrs.
 */
public abstract class ResourceAttrs {

    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    public static boolean isFontScaleLarge(Context context) {
        // Thresholds are inclusive: a scale of exactly 1.3 counts as large, and 2.0 counts as
        // extra large.
        return getFontScale(context) >= 1.3F;
    }

    public static boolean isFontScaleXLarge(Context context) {
        return getFontScale(context) >= 2.0F;
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        ColorStateList result;
        // A value with a resource id goes through AppCompatResources; an inline color has id 0
        // and, like an unset index, is read directly from the array.
        if (typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            ColorStateList colorStateList;
            if (id != 0) {
                colorStateList = AppCompatResources.getColorStateList(context, id);
            } else {
                colorStateList = null;
            }

            result = colorStateList != null ? colorStateList : typedArray.getColorStateList(index);
        } else {
            result = typedArray.getColorStateList(index);
        }

        return result;
    }

    /**
     * Uses the same id-first, array-fallback order as getColorStateList, on the AppCompat
     * tint-aware array.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray tintTypedArray, int index) {
        ColorStateList result;
        if (tintTypedArray.hasValue(index)) {
            int id = tintTypedArray.getResourceId(index, 0);
            ColorStateList colorStateList;
            if (id != 0) {
                colorStateList = AppCompatResources.getColorStateList(context, id);
            } else {
                colorStateList = null;
            }

            result = colorStateList != null ? colorStateList : tintTypedArray.getColorStateList(index);
        } else {
            result = tintTypedArray.getColorStateList(index);
        }

        return result;
    }

    /**
     * Drawables follow the same id-first, array-fallback order as colors.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        Drawable result;
        if (typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            Drawable drawable;
            if (id != 0) {
                drawable = AppCompatResources.getDrawable(context, id);
            } else {
                drawable = null;
            }

            result = drawable != null ? drawable : typedArray.getDrawable(index);
        } else {
            result = typedArray.getDrawable(index);
        }

        return result;
    }

    /**
     * Returns an attribute index, not a value: attr when the array holds it, otherwise
     * defaultAttr.
     */
    static int getAttrOrDefault(TypedArray typedArray, int attr, int defaultAttr) {
        return typedArray.hasValue(attr) ? attr : defaultAttr;
    }

    private static int getComplexUnit(TypedValue value) {
        return value.getComplexUnit();
    }

    public static int getDimensionPixelSize(Context context, TypedArray typedArray, int index, int defaultApxSize) {
        int apxDimen;
        TypedValue out = new TypedValue();
        // A theme attribute reference cannot be sized by the array directly, so its data, the
        // referenced attribute id, is resolved against the current theme, and that temporary array
        // is recycled.
        if (typedArray.getValue(index, out) && out.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray styledArray = context.getTheme().obtainStyledAttributes(new int[]{out.data});
            apxDimen = styledArray.getDimensionPixelSize(0, defaultApxSize);
            styledArray.recycle();
        } else {
            apxDimen = typedArray.getDimensionPixelSize(index, defaultApxSize);
        }

        return apxDimen;
    }

    public static int getDimensionFromStyle(Context context, int style, int defaultSize) {
        // A style of 0 means no style, so the default is returned without reading attributes.
        if (style == 0) return defaultSize;
        TypedArray array = context.obtainStyledAttributes(style, k_2.i7);
        TypedValue value = new TypedValue();
        boolean success = array.getValue(k_2.j7, value);
        array.recycle();
        // Recycling before the conversion is fine because value already holds the read data.
        if (!success) return defaultSize;
        // Example: 14sp at density 2 and font scale 1.3 gives round(14 * 2) = 28 pixels, where the
        // usual conversion would give 36.
        if (getComplexUnit(value) == TypedValue.COMPLEX_UNIT_SP) {
            // Sp values are scaled by density only, ignoring the font scale
            return Math.round(TypedValue.complexToFloat(value.data) * context.getResources().getDisplayMetrics().density);
        }
        // Other units are converted to pixels as usual
        return TypedValue.complexToDimensionPixelSize(
                value.data,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Returns null when the index is unset or holds no resource id, such as an inline value.
     */
    public static TextStyle getTextAppearance(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                return new TextStyle(context, id);
            }
        }

        return null;
    }
}
