/*
 * Declares an annotation with no members, retained at runtime so reflection can read it.
 */
package codec.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
