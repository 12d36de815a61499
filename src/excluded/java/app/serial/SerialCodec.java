/*
 * Joins Serializer and Deserializer into one codec that shares a single getDescriptor.
 */
package app.serial;

import androidx.annotation.NonNull;

public interface SerialCodec extends Serializer, Deserializer {
    @Override
    @NonNull
    Q5.f_2 getDescriptor();
}
