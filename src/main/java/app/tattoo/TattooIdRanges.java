/*
 * Tests whether an id lies inside any of ten inclusive ranges stored flat as low/high pairs.
 */
package app.tattoo;

public abstract class TattooIdRanges {

    // pairs of inclusive [low, high] id bounds
    private static final int[] idRanges = new int[]{421, 457, 475, 510, 1, 51, 81, 115, 147, 172, 187, 210, 227, 245, 257, 277, 289, 330, 355, 396};

    public static boolean isInIdRange(int id) {
        // Ids of 10000 and above return false before the scan; 260 matches 257–277, while 60
        // matches none.
        if (id >= 10000) return false;

        for (int index = 0; index < idRanges.length; index += 2) {
            if (idRanges[index] <= id && idRanges[index + 1] >= id) {
                return true;
            }
        }

        return false;
    }
}
