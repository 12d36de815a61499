/*
 * Draws lines of text in a sticker whose width and height are kept in fields and change only when
 * resizeText runs. setTypeface resizes. setText, setTextSize, the shadow and the colour do not, so
 * a caller who changes the text or its size calls resizeText afterwards to keep hit tests, border
 * and icons matching the text. draw lays out the lines with the same paint and padding that
 * resizeText measures with.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.entity.WrapFontsConfig;

import text.TextStyle;

/**
 * A sticker showing one or more lines of text; its size follows the text (resizeText).
 */
public class TextSticker extends Sticker implements TextStyle {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private int width;
    private int height;
    /** The font settings this sticker was last given. */
    public final WrapFontsConfig config = new WrapFontsConfig();

    public TextSticker(@NonNull Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and text size are in dp: at density 2 the padding is 16 px and the text is 48
        // px.
        padding = (int) (8 * density);
        paint.setTextSize(24 * density);
    }

    @NonNull
    public String getText() {
        return text;
    }

    public TextSticker setText(@NonNull String text) {
        this.text = text;
        return this;
    }

    /** Fits the sticker's size to its text. */
    public TextSticker resizeText() {
        int w = 1;
        // The -1 limit keeps trailing empty lines, so "a\n" counts as two lines. w starts at 1, so
        // an empty text still gets a width of 1 plus padding.
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            w = Math.max(w, (int) Math.ceil(paint.measureText(line)));
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        width = w + 2 * padding;
        // Each line takes descent minus ascent, and ascent is negative. With ascent -38 and
        // descent 10, three lines give 144 px plus both paddings.
        height = lines.length * (metrics.descent - metrics.ascent) + 2 * padding;
        return this;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        paint.setTypeface(Typeface.create(typeface, style));
        resizeText();
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    @Override
    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The first baseline sits -ascent below the top padding, so the glyph tops start at the
        // padding. Each later baseline steps by the line height that resizeText used.
        int y = padding - metrics.ascent;
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, padding, y, paint);
            y += metrics.descent - metrics.ascent;
        }
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
