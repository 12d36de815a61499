/*
 * Marks an int as one of two kinds, TOPIC (0) or AD (1); flag = false rules out combining them,
 * and the check happens only at compile time.
 */
package com.cyroren.tattoo.constant.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface TopicAnnotation {

    @IntDef(
            value = {
                    Types.TOPIC, Types.AD
            }, flag = false
    )
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @interface Types {
        int TOPIC = 0;
        int AD = 0x1;
    }

}
