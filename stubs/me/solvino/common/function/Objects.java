// Stand-in for the maker's own helper library me.solvino.common (not served): the null check
// that utils/download/StorageUtils calls.
package me.solvino.common.function;

public final class Objects {
    private Objects() {
    }

    public static <T> T checkNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
