/*
 * Decides whether a tattoo id falls within a fixed set of id ranges.
 */
package com.cyroren.tattoo.constant.automatic;

public final class ConstUtils {

    private static final int[] MATRIX = {
            421, 457,
            475, 510,
            1, 51,
            81, 115,
            147, 172,
            187, 210,
            227, 245,
            257, 277,
            289, 330,
            355, 396,
    };

    /**
     * Ids of 10000 or more return false at once. Otherwise MATRIX is read as inclusive start-end
     * pairs in any order: 50 lies in 1..51 and returns true, while 60 lies in none and returns
     * false.
     */
    public static boolean isLocal(int tattooId) {
        if (tattooId >= 10000) {
            return false;
        }
        for (int i = 0; i < MATRIX.length; i = i + 2) {
            int start = MATRIX[i];
            int end = MATRIX[i + 1];
            if (start <= tattooId && end >= tattooId) {
                return true;
            }
        }
        return false;
    }

}
