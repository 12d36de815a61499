package codec.core;

import O5.d_2;

/**
 *  Holds a shared empty serializer array.
 */
public abstract class EmptySerializers {
    /**
     * Zero-length, so this one instance can be handed to every caller.
     */
    public static final d_2[] EMPTY = new d_2[0];
}
