// Stand-in for the maker's own helper library me.solvino.common (not served): the stream copy
// and file move that utils/download/StorageUtils calls.
package me.solvino.common.function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {
    private IOUtils() {
    }

    /** Writes the whole stream into file, making its folder when missing. */
    public static void copy(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Renames src to dest; true when dest now holds the file. */
    public static boolean moveFile(File src, File dest) {
        return src.renameTo(dest);
    }
}
