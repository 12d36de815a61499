package app.useragent;

import app.runtime.RuntimeVersion;

public abstract class LibraryVersion {
    /**
     * Returns null when the RuntimeVersion class is missing at runtime.
     */
    public static String getLibraryVersion() {
        try {
            return RuntimeVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError throwable) {
            return null;
        }
    }
}
