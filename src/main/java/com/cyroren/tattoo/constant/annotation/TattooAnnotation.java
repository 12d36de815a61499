/*
 * Groups two int-constant annotations: Category, whose eleven values run from 0 to 10, and Types,
 * whose values run from 0 to 3. Both use source retention, so lint checks them only on fields,
 * methods and parameters at compile time.
 */
package com.cyroren.tattoo.constant.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface TattooAnnotation {

    @IntDef(
            value = {
                    Category.ALL, Category.ANIMALS, Category.FANTASY, Category.FLOWERS, Category.FOLK_ART,
                    Category.HOLIDAY, Category.MANDALA, Category.PEOPLE, Category.SKULL, Category.BUTTERFLY, Category.SILHOUETTE
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @interface Category {
        int ALL = 0;
        int ANIMALS = 1;
        int FANTASY = 2;
        int FLOWERS = 3;
        int FOLK_ART = 4;
        int HOLIDAY = 5;
        int MANDALA = 6;
        int PEOPLE = 7;
        int SKULL = 8;
        int BUTTERFLY = 9;
        int SILHOUETTE = 10;
    }

    /**
     * tattoo types
     */
    @IntDef(
            value = {
                    Types.FREE, Types.VIP, Types.UNLOCK, Types.STOP
            }, flag = false
    )
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @interface Types {
        // Because flag is false, lint accepts exactly one of these values and not bitwise
        // combinations of them.
        int FREE = 0;
        int VIP = 1;
        int UNLOCK = 2;
        int STOP = 3;
    }
}
