/*
 * Describes one running process by its pid and a name read from /proc when it is constructed, and
 * can travel through a Parcel. The name comes from the trimmed cmdline file. If reading that file
 * throws or gives an empty string, the name falls back to the comm value from Stat.get(pid).
 * Cgroup and Status are read for the same pid only when they are requested.
 */
package com.ew.sdk.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import e.w.AndroidProcessCreator;

import java.io.IOException;

/**
 * 安卓进程
 */
public class AndroidProcess implements Parcelable {

    public final String name;
    public final int pid;

    static String readProcessName(int pid) throws IOException {
        String name = null;
        try {
            name = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e1) {
        }

        // A read failure leaves name null, which isEmpty also treats as empty.
        if (TextUtils.isEmpty(name)) {
            name = Stat.get(pid).getComm();
        }

        return name;
    }

    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        name = readProcessName(pid);
    }

    public Cgroup getCgroup() throws IOException {
        return Cgroup.get(pid);
    }

    public Status getStatus() throws IOException {
        return Status.get(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in this same order, name then pid.
        dest.writeString(name);
        dest.writeInt(pid);
    }

    public AndroidProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }

    public static final Creator<AndroidProcess> CREATOR = new AndroidProcessCreator();
}
