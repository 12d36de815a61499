/*
 * Compile-time constants for likes and history records: bit flags stored in the types column, and
 * the column names for id, photo id and timestamp. Flags combine, so one row can be both liked and
 * in history.
 */
package com.cyroren.tattoo.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface LikesOrHistoryParameter {

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @interface Types {
        int NONE = 0;
        int LIKES = 1;
        int HISTORY = 2;
        // 1 | 2 = 3: matches both the likes query (odd) and the history query (bit 2 set).
        int LIKES_AND_HISTORY = LIKES | HISTORY;
        // Bit 4 is separate from the likes and history bits, so it can be combined with them.
        int NOT_ALL = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @interface Parameter {
        String ID = "id";
        String PHOTO_ID = "pid";
        String TIMESTAMP = "at";
    }
}
