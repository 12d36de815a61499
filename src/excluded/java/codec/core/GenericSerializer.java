package codec.core;

import O5.d_2;

/**
 *  Serializer that exposes the serializers of its children and type parameters.
 */
public interface GenericSerializer extends d_2 {
    public d_2[] childSerializers();

    public d_2[] typeParametersSerializers();

     abstract class GenericSerializerDefaults {
        public static d_2[] defaultChildSerializers(GenericSerializer serializer) {
            // The serializer argument is ignored; the shared empty array is returned, never a new
            // one.
            return EmptySerializers.EMPTY;
        }
    }
}
