/*
 * Writes a possibly null value through an R5.f_2 encoder, guided by its Q5.f_2 descriptor.
 */
package app.serial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Serializer {

    @NonNull
    Q5.f_2 getDescriptor();

    void serialize(@NonNull R5.f_2 encoder, @Nullable Object value);
}
