/*
 * Holds the styling chosen for a piece of text (style flags, size, color, an asset font and a
 * shadow) and applies it to a TextStyle drawn on a PaperView or to a TextView. Apart from Parcel
 * reading, instances start from create() with defaults and are changed through chained setters.
 * copyTo duplicates one config into another and deep-copies the shadow. Identity is the
 * construction timestamp in createdNanos, not the styling, so two configs with identical settings
 * are unequal unless one was copied from the other. The config, the Fonts enum and FontShadow each
 * write their fields to a Parcel in the same order their Parcel constructor reads them.
 */
package com.cyroren.tattoo.constant;

import text.TextStyle;

import palette.ColorConstants;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import java.io.Serializable;
import java.util.EnumSet;

import magic.paper.PaperView;

public class FontConfig implements Parcelable {

    /**
     * Rebuilds through the Parcel constructor, where the field initializer gives a fresh
     * createdNanos, so a config read from a Parcel never equals the one that was written.
     */
    public static final Creator<FontConfig> CREATOR = new Creator<FontConfig>() {
        @Override
        public FontConfig createFromParcel(Parcel source) {
            return new FontConfig(source);
        }

        @Override
        public FontConfig[] newArray(int size) {
            return new FontConfig[size];
        }
    };
    private int style;//字体形状
    private float textSize;//字体大小
    private int textColor = 0xff10261a;//字体颜色
    private Fonts font;//字体
    private FontShadow shadow;//文字阴影

    //生成器搞个指纹
    public transient long createdNanos = System.nanoTime();

    private FontConfig(int style, float textSize, int textColor, Fonts font, FontShadow shadow) {
        this.style = style;
        this.textColor = textColor;
        this.textSize = textSize;
        this.font = font;
        this.shadow = shadow;
    }

    private FontConfig() {
        // Defaults are normal style, size 16, the first palette color, no asset font (the system
        // default typeface is used) and a shadow equal to FontShadow.defaultShadow, which the
        // apply methods treat as no shadow.
        this(Typeface.NORMAL, 16.0F, ColorConstants.colors[0], null, new FontShadow());
    }

    public static FontConfig create() {
        return new FontConfig();
    }


    /**
     * Each call loads the asset typeface again with Typeface.createFromAsset, then sets the
     * shadow, sets the color and schedules a redraw with postInvalidate, which may be called from
     * a non-UI thread.
     */
    private void applyStyle(TextStyle style, View view) {

        if (font != null) {
            style.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), font.getAssetPath()), this.style);
        } else {
            style.setTypeface(Typeface.DEFAULT, this.style);
        }

        // A null shadow, or one equal to the default, leaves the style's shadow layer as it was.
        if (shadow != null && !shadow.equals(FontShadow.defaultShadow)) {
            style.setShadowLayer(shadow.radius, shadow.shadowDx, shadow.shadowDy, shadow.color = 0x7f000000);
        }
        style.setTextColor(textColor);
        view.postInvalidate();
    }

    /**
     * Overwrites every field of config with this one's values; copying onto itself returns early,
     * and a null target throws NullPointerException.
     */
    public void copyTo(FontConfig config) {
        Objects.requireNonNull(config);
        if (config == this) {
            return;
        }

        config.font = this.font;
        config.style = this.style;
        config.textSize = this.textSize;
        config.textColor = this.textColor;
        // Carrying the timestamp over makes config equal to this one under equals and hashCode.
        config.createdNanos = this.createdNanos;

        // The shadow is duplicated, not shared, so later edits to one config's public shadow
        // fields don't reach the other.
        if (this.shadow == null) {
            config.shadow = null;
        } else {
            config.shadow = this.shadow.copy();
        }
    }

    public FontConfig setFont(Fonts font) {
        this.font = font;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the styling values; only configs with the same construction timestamp
        // compare equal, such as an original and its copyTo targets.
        return o instanceof FontConfig && this.createdNanos == ((FontConfig) o).createdNanos;
    }

    @Override
    public int hashCode() {
        return Objects.hash(createdNanos);
    }

    public FontConfig setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public void applyToPaper(TextStyle style, PaperView paperView) {
        applyStyle(style, paperView);
    }

    /**
     * Uses the same typeface and shadow steps as applyStyle, but applies the color passed in
     * rather than the stored textColor, and does not invalidate the view.
     */
    public void applyToTextView(TextView textView, int textColor) {
        if (font != null) {
            textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), font.getAssetPath()), style);
        } else {
            textView.setTypeface(Typeface.DEFAULT, style);
        }

        if (shadow != null && !shadow.equals(new FontShadow())) {
            textView.setShadowLayer(shadow.radius, shadow.shadowDx, shadow.shadowDy, shadow.color);
        }
        textView.setTextColor(textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor; createdNanos is not written.
        dest.writeInt(this.style);
        dest.writeFloat(this.textSize);
        dest.writeInt(this.textColor);
        dest.writeParcelable(this.shadow, flags);
        dest.writeParcelable(this.font, flags);
    }

    /**
     * Reads in writeToParcel order; the class loaders let readParcelable find the nested CREATORs,
     * and a shadow or font written as null comes back as null.
     */
    protected FontConfig(Parcel in) {
        this.style = in.readInt();
        this.textSize = in.readFloat();
        this.textColor = in.readInt();
        this.shadow = in.readParcelable(FontShadow.class.getClassLoader());
        this.font = in.readParcelable(Fonts.class.getClassLoader());
    }


    /**
     * Each constant names a file under the fonts/ asset folder, and constant numbers don't always
     * match file numbers: F39 maps to font01.ttf and F1 to Roboto-Regular.ttf.
     */
    public enum Fonts implements Parcelable {
        F1("Roboto-Regular.ttf"), F2("font02.ttf"), F3("font03.ttf"), F4("font04.ttf"),
        F5("font05.ttf"), F6("font06.ttf"), F7("font07.ttf"), F8("font08.ttf"),
        F9("font09.ttf"), F10("font10.ttf"), F11("font11.ttf"), F12("font12.ttf"),
        F13("font13.ttf"), F14("font14.ttf"), F15("font15.ttf"), F16("font16.ttf"),
        F17("font17.ttf"), F18("font18.ttf"), F19("font19.ttf"), F20("font20.ttf"),
        F21("font21.ttf"), F22("font22.ttf"), F23("font23.ttf"), F24("font24.ttf"),
        F25("font25.ttf"), F26("font26.ttf"), F27("font27.ttf"), F28("font28.ttf"),
        F29("font29.ttf"), F30("font30.ttf"), F31("font31.ttf"), F32("font32.ttf"),
        F33("font33.ttf"), F34("font34.ttf"), F35("font35.ttf"), F36("font36.ttf"),
        F37("font37.ttf"), F38("font38.otf"), F39("font01.ttf"), F40("Roboto-Medium.ttf");


        private String fileName;

        Fonts(String ttf) {
            fileName = ttf;
        }

        public static EnumSet<Fonts> allFonts() {
            return EnumSet.allOf(Fonts.class);
        }

        /**
         * For F38 this gives fonts/font38.otf, the only OpenType file in the list.
         */
        public String getAssetPath() {
            return "fonts/" + fileName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so inserting or reordering constants changes which font
            // an existing Parcel decodes to.
            dest.writeInt(this.ordinal());
        }

        public static final Creator<Fonts> CREATOR = new Creator<Fonts>() {
            @Override
            public Fonts createFromParcel(Parcel source) {
                // An ordinal outside 0 to 39 throws ArrayIndexOutOfBoundsException.
                return values()[source.readInt()];
            }

            @Override
            public Fonts[] newArray(int size) {
                return new Fonts[size];
            }
        };
    }

    /**
     * Shadow settings kept in public fields that callers edit directly; equals compares all four.
     */
    public static class FontShadow implements Serializable, Parcelable {
        public static final FontShadow defaultShadow = new FontShadow();
        public int radius;
        public float shadowDx;
        public float shadowDy;
        public int color;

        public FontShadow() {
            this.radius = 0;
            this.shadowDx = 0;
            this.shadowDy = 0;
            // Zero radius and offsets with this color make up the default that the apply methods
            // skip.
            this.color = 0xff00ffff;
        }

        /**
         * Copies field by field; all fields are primitives, so the result shares no state with
         * this shadow.
         */
        public FontShadow copy() {
            FontShadow shadow = new FontShadow();
            shadow.radius = this.radius;
            shadow.color = this.color;
            shadow.shadowDx = this.shadowDx;
            shadow.shadowDy = this.shadowDy;
            return shadow;
        }

        @Override
        public boolean equals(Object obj) {
            // Floats are compared with ==, so 0.0f and -0.0f match, while a NaN offset never
            // matches.
            return obj instanceof FontShadow && ((FontShadow) obj).radius == this.radius && ((FontShadow) obj).color == this.color && ((FontShadow) obj).shadowDx == this.shadowDx && ((FontShadow) obj).shadowDy == this.shadowDy;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as int, float, float, int; the Parcel constructor reads them in the same
            // order.
            dest.writeInt(this.radius);
            dest.writeFloat(this.shadowDx);
            dest.writeFloat(this.shadowDy);
            dest.writeInt(this.color);
        }

        protected FontShadow(Parcel in) {
            this.radius = in.readInt();
            this.shadowDx = in.readFloat();
            this.shadowDy = in.readFloat();
            this.color = in.readInt();
        }

        public static final Creator<FontShadow> CREATOR = new Creator<FontShadow>() {
            @Override
            public FontShadow createFromParcel(Parcel source) {
                return new FontShadow(source);
            }

            @Override
            public FontShadow[] newArray(int size) {
                return new FontShadow[size];
            }
        };
    }
}
