/*
 * Maps an integer index to one of four Drawables ids held in a fixed table, never reading outside
 * it.
 */
package app.tattoo;

import res.Drawables;

public abstract class ClampedLookup {

    /**
     * Indexes 0 to 3 select these entries in this order.
     */
    private static final int[] values = new int[]{Drawables.bgTexture1, Drawables.bgTexture2, Drawables.bgTexture3, Drawables.bgTexture4};

    /**
     * Out-of-range indexes clamp to the ends: -3 gives bgTexture1, 7 gives bgTexture4.
     */
    public static int lookupClamped(int index) {
        if (index < 0) {
            return values[0];
        } else if(index >= values.length) {
            return values[values.length - 1];
        } else {
            return values[index];
        }
    }
}
