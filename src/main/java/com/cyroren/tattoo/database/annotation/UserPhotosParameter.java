/*
 * String names for the fields of user photo records: row id, file name and timestamp. The
 * annotation holding them has source retention and leaves no trace at runtime.
 */
package com.cyroren.tattoo.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface UserPhotosParameter {

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @interface Parameter {
        String ID = "id";
        String PHOTO_NAME = "name";
        String TIMESTAMP = "at";
    }
}
