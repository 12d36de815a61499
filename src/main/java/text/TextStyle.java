package text;

import android.graphics.Typeface;

/**
 * Something that shows text in a font, colour and shadow that FontConfig sets.
 */
public interface TextStyle {
    void setTypeface(Typeface typeface, int style);

    void setShadowLayer(float radius, float dx, float dy, int color);

    void setTextColor(int color);
}
