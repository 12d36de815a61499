package app.tattoo;

import res.Drawables;

public abstract class ClampedLookup {

    private static final int[] values = new int[]{Drawables.first, Drawables.second, Drawables.third, Drawables.fourth};

    /**
     * Out-of-range indexes clamp to the ends: -3 gives first, 7 gives fourth.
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
