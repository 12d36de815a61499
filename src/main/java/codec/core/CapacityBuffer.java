package codec.core;

/**
 *  Abstract buffer whose capacity can be grown on demand.
 */
public abstract class CapacityBuffer {
    public abstract void setSize(int capacity);

    public abstract int size();

    public abstract Object getValue();

    /**
     *  Default-argument entry point: when bit 0 of {@code defaults} is set,
     *  the requested capacity is the current size plus one.
     */
    public static void ensureCapacity(CapacityBuffer buffer, int needCapacity, int defaults, Object superMarker) {
        // Only a null marker is accepted; any other value throws before the buffer is touched.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        // Example: size 4 with bit 0 set requests 5, and needCapacity is ignored.
        buffer.setSize((defaults & 1) != 0 ? buffer.size() + 1 : needCapacity);
    }
}
