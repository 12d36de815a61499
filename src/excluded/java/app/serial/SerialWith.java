/*
 * A runtime-retained annotation naming a SerialCodec class, which reflection can read. Its default
 * is SerialCodec itself.
 */
package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerialWith {
       Class<? extends SerialCodec>with()  default SerialCodec.class;
}
