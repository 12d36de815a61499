/*
 * Caches remote images on disk and returns them as Bitmaps. get looks for a file named by the hash
 * of the URL in the cache directory and decodes it if one is there. Otherwise it downloads and
 * decodes the image, then writes it back to that same file as PNG. The static initializer runs
 * once, when the class loads. It creates the cache directory, or, if the directory already exists,
 * starts a background thread in which CacheCleaner removes old files and every subdirectory.
 */
package com.cyroren.tattoo.ad.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.solvino.common.function.CloseUtils;
import me.solvino.common.function.algorithm.security.Hash;

@Deprecated
public final class DLADBitmapUtils {

    private static final String CACHE = "/_NATIVE_AD_CACHE_/";
    /**
     * 15 days in milliseconds: 15 × 24 × 60 × 60 = 1,296,000, and multiplying by 1000L gives the
     * long 1,296,000,000.
     */
    private static final long OUT_OF_DATE = 15 * 24 * 60 * 60 * 1000L;   // 15 Days

    static {
        // Stripping the first and last character of CACHE leaves the bare directory name, so this
        // checks the same folder that getAdFilePath builds by string concatenation.
        File cacheDirectory = new File(PathUtils.getCacheDir(), CACHE.substring(1, CACHE.length() - 1));
        if (cacheDirectory.exists() && !cacheDirectory.isFile()) {
            new Thread(() -> new CacheCleaner().cleanDir(cacheDirectory)).start();
        } else {
            cacheDirectory.mkdirs();
        }
    }

    private static File getAdFilePath(@NonNull String url) {
        return new File(PathUtils.getCacheDir() + CACHE + Hash.md5(url));
    }

    public static Bitmap get(@NonNull String url) throws IOException {
        File file = getAdFilePath(url);
        // A file of 32 bytes or less is never decoded, and a file that fails to decode is deleted,
        // so the download below writes a fresh copy.
        if (file.exists() && file.length() > 32) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
            file.delete();
        }
        return getBitmapFormNetwork(url, file);
    }

    private static Bitmap getBitmapFormNetwork(@NonNull String url, @NonNull File cache) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    try {
                        inputStream = conn.getInputStream();
                        outputStream = new FileOutputStream(cache);
                        // Decoding runs before compress writes anything, so if decoding fails the
                        // file opened above is still empty and the catch removes it.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (bitmap == null) {
                            throw new IOException("Unable to decode image: " + url);
                        }
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        return bitmap;
                    } catch (Exception err) {
                        // Any failure while decoding or writing removes the partial file so that a
                        // later get finds no broken entry, and the exception is rethrown to the
                        // caller.
                        cache.delete();
                        throw err;
                    }
                } finally {
                    CloseUtils.closeIOQuietly(inputStream, outputStream);
                }
            } else {
                CloseUtils.closeIOQuietly(conn.getErrorStream());
                // A non-200 response deletes any existing cache file and yields null instead of an
                // exception.
                cache.delete();
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }

    private static class CacheCleaner {

        /**
         * Captured once when the cleaner is created, so every file is judged against the same
         * moment: a file is deleted when lastModified + OUT_OF_DATE is earlier than this, for
         * example one last written 16 days before.
         */
        private long startTime = System.currentTimeMillis();

        private void cleanDir(File dir) {
            try {
                if (!dir.isDirectory()) return;
                File[] files = dir.listFiles();
                for (File entry : files) {
                    cleanEntry(entry);
                }
            } catch (Exception ignored) {
            }
        }

        private void cleanEntry(File entry) {
            if (entry.isFile()) {
                if (entry.lastModified() + OUT_OF_DATE < startTime) {
                    entry.delete();
                }
            } else {
                // Anything that is not a regular file, such as a subdirectory, is removed whole,
                // whatever its age.
                deleteRecursively(entry);
            }
        }

        /**
         * Children are deleted first because File.delete does not remove a directory that still
         * has entries.
         */
        private void deleteRecursively(File entry) {
            if (entry.isDirectory()) {
                File[] children = entry.listFiles();
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            entry.delete();
        }
    }
}
