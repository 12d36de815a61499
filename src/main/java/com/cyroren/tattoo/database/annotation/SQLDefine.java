/*
 * SQL sort-direction keywords for ORDER BY clauses, with source retention, so they exist only at
 * compile time.
 */
package com.cyroren.tattoo.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface SQLDefine {
    String ASC = "ASC";
    String DESC = "DESC";
}
