/*
 * Static entry points that yield SerialCodec instances, or a list of them. Each of the five
 * methods forwards its arguments unchanged to the matching SerializersImpl builder and returns
 * that result. The class adds no checks, caching or state of its own.
 */
package app.serial;

import androidx.annotation.NonNull;

import java.util.List;

import U5.b_2;

import s5.a_2;

import y5.c_2;
import y5.o_2;

/**
 * Abstract, with only static members, so it is used through the class name and never instantiated.
 */
public  abstract class SerializersKt {

    @NonNull
     public static final SerialCodec createSerializer(@NonNull c_2 selfQualified, @NonNull List<? extends SerialCodec> typeArgumentsSerializers,
                                                      @NonNull a_2 creteSerializer) {

        return SerializersImpl.buildSerializer(selfQualified, typeArgumentsSerializers,creteSerializer);
}

    @NonNull
    public static final SerialCodec createSerializerFor(@NonNull b_2 contextualProvider, @NonNull o_2 type) {

        return SerializersImpl.buildSerializerFor(contextualProvider,type);
    }

    /**
     * Takes the same arguments as createSerializerFor; the only difference is which
     * SerializersImpl builder gets called.
     */
    @NonNull
    public static final SerialCodec createNullableSerializerFor(@NonNull b_2 contextualProvider, @NonNull o_2 type) {

        return SerializersImpl.buildNullableSerializerFor(contextualProvider,type);
    }

    @NonNull
    public static final SerialCodec serializerOf(@NonNull c_2 selfQualified) {

        return SerializersImpl.buildSerializerOf(selfQualified);

    }

    /**
     * One call covers the whole types list, and the single isNullable flag is passed along for
     * that call.
     */
    @NonNull
    public static final List<SerialCodec> typeArgumentsSerializers(@NonNull b_2 contextualProvider, @NonNull List<? extends o_2> types,boolean isNullable) {

        return SerializersImpl.buildTypeArgumentsSerializers(contextualProvider,types,isNullable);

}

}
