package codec.core;

/**
 *  Holds a shared marker object.
 */
public abstract class Sentinel {
    /**
     * Only reachable through getSentinel, so identity comparison against it is unambiguous.
     */
    private static final Object sentinel = new Object();

    public static final Object getSentinel() {
        return sentinel;
    }
}
