/*
 * Limits an int field, method return or parameter to the four values listed in @IntDef; with
 * source retention, only lint checks this at compile time and nothing remains at runtime.
 */
package com.cyroren.tattoo.constant.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@IntDef(
        value = {
                GotoMorePageType.NEW_OR_ALL, GotoMorePageType.HISTORY, GotoMorePageType.CONTEXT_LIST, GotoMorePageType.TOPIC,
        }
)
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface GotoMorePageType {
    int NEW_OR_ALL = 0x1;
    int HISTORY = 0x2;
    int CONTEXT_LIST = 0x3;
    int TOPIC = 0x04;
}
