// Stand-in for the maker's own helper library me.solvino.common (not served): closes what
// utils/download/StorageUtils opened, ignoring nulls and close errors.
package me.solvino.common.function;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeIOQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
