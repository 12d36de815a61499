/*
 * Reads a value back through an R5.e_2 decoder, guided by its Q5.f_2 descriptor.
 */
package app.serial;

import androidx.annotation.NonNull;

public interface Deserializer {
    @NonNull
    Q5.f_2 getDescriptor();//用于描述 类型信息

    Object deserialize(@NonNull R5.e_2 decoder);
}
