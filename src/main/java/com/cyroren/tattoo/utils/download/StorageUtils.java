/*
 * Writes a downloaded body to disk by copying it into a temp file and then moving that file onto
 * the target, closing the stream and its source on every path.
 */
package com.cyroren.tattoo.utils.download;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.solvino.common.function.CloseUtils;
import me.solvino.common.function.IOUtils;
import me.solvino.common.function.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StorageUtils {

    public static boolean save(@NonNull final Response response,
                               @NonNull final File file,
                               @NonNull final File temp) throws IOException {
        InputStream in = null;
        try {
            final ResponseBody body = response.body();
            Objects.checkNonNull(body);
            in = body.byteStream();
            if (temp.exists()) {
                temp.delete();
            }
            // Copying to the temp file first means an exception here leaves any existing target
            // file untouched.
            IOUtils.copy(in, temp);
            if (file.exists()) {
                file.delete();
            }
            // The target is deleted before this move, so a failed move returns false with the old
            // file already gone.
            return IOUtils.moveFile(temp, file);
        } finally {
            // Runs even when the copy throws, so the response and its stream are closed in every
            // case.
            CloseUtils.closeIOQuietly(response, in);
        }
    }

    public static boolean save(@NonNull final ResponseBody body,
                               @NonNull final File file,
                               @NonNull final File temp) throws IOException {
        InputStream in = null;
        try {
            Objects.checkNonNull(body);
            in = body.byteStream();
            if (temp.exists()) {
                temp.delete();
            }
            IOUtils.copy(in, temp);
            if (file.exists()) {
                file.delete();
            }
            return IOUtils.moveFile(temp, file);
        } finally {
            CloseUtils.closeIOQuietly(body, in);
        }
    }
}
