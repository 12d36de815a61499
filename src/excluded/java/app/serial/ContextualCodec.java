/*
 * Extends ModuleHolder with two polymorphic lookups: one takes a deserializer and string, the
 * other a serializer and value.
 */
package app.serial;

import androidx.annotation.Nullable;

public interface ContextualCodec  extends ModuleHolder {
 @Nullable
 public Object findPolymorphicDeserializer(Deserializer deserializer,String info);
    public String findPolymorphicSerializer(Serializer serializer,Object vale);


}
