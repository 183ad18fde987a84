/*
 * The empty Target means Version can only appear nested, as the value of Column.version.
 */
package com.obravia.android.core.data.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The schema version a column exists since.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Version {
    int since() default 1;
}
