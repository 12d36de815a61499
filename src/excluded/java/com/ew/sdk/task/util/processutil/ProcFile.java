/*
 * Holds a file path together with that file's whole text, which is read once in the constructor.
 * length() therefore returns the character count of the cached text, not the size on disk. The
 * Parcel form writes the absolute path and then the content, and the Parcel constructor reads them
 * back in that order.
 */
package com.ew.sdk.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import e.w.ProcFileCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {

    public final String content;

    protected static String readFile(String file) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder output = new StringBuilder();
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // The separator starts empty, so only lines after the first get a newline in front.
            // Lines "a" and "b" give "a\nb", with no trailing newline.
            String separator = "";
            while (line != null) {
                output.append(separator).append(line);
                separator = "\n";
                line = reader.readLine();
            }
            return output.toString();
        } finally {
            // Runs even when readLine throws, so the reader is always closed once it has been
            // opened.
            if (reader != null) {
                reader.close();
            }
        }
    }

    protected ProcFile(String path) throws IOException {
        super(path);
        content = readFile(path);
    }

    public ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    @Override
    public long length() {
        // Counts chars of the cached content, so a multi-byte character counts as one.
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    public static final Creator<ProcFile> CREATOR = new ProcFileCreator();
}
