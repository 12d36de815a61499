package palette;

/**
 * The colours offered for pens and text, first the default (black).
 */
public final class ColorConstants {
    private ColorConstants() {
    }

    public static final int[] colors = {
            0xFF000000, 0xFF5A5A5A, 0xFFFFFFFF, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5,
            0xFF00ACC1, 0xFF43A047, 0xFF7CB342, 0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41, 0xFF1A237E, 0xFF004D40,
    };
}
