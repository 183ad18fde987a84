/*
 * Field marker retained at runtime for the ORM; only generate is configurable, and by default the
 * key is not generated, so the caller supplies it.
 */
package com.obravia.android.core.data.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the key column, stored as "_id". With generate the database assigns it on insert and the
 * value is written back into the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean generate() default false;
}
