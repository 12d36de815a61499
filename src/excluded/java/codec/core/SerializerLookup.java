package codec.core;

import O5.d_2;

import y5.c_2;

/**
 *  Looks up a serializer for a type reference.
 */
public interface SerializerLookup {

    /**
     * Callers receive one serializer per type reference passed in.
     */
    d_2 getSerializer(c_2 aType);
}
