/*
 * Wraps one serializer in a final field set at construction.
 */
package codec.core;

import O5.d_2;

final class SerializerHolder {
    public final d_2 serializer;

    public SerializerHolder(d_2 aSerializer) {
        this.serializer = aSerializer;
    }
}
