package app.useragent;

import kotlin.KotlinVersion;

public abstract class LibraryVersion {
    /**
     * Returns null when the KotlinVersion class is missing at runtime.
     */
    public static String getLibraryVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError throwable) {
            return null;
        }
    }
}
