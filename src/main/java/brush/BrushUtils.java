/*
 * Static helpers that read alpha and size from a brush; nameOf returns the same fixed name for
 * every brush.
 */
package brush;

public abstract class BrushUtils {
    public static int alphaOf(Brush brush) {
        return brush.getAlpha();
    }

    public static String nameOf(Brush brush) {
        return "Unknown pen";
    }

    public static int sizeOf(Brush brush) {
        return brush.getSize();
    }

}
