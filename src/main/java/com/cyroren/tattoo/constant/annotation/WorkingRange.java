/*
 * Tags a method or type with a Class value, which the Javadoc calls the thread it works on; source
 * retention leaves nothing to read at runtime.
 */
package com.cyroren.tattoo.constant.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface WorkingRange {

    /**
     * @return Multithreading Thread
     */
    Class<?> value();

}
