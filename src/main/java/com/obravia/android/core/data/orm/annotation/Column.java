package com.obravia.android.core.data.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as stored in a column of the field's name (the primary key is stored as "_id").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * The schema version that brought this column; missing columns are added to an existing table.
     */
    Version version() default @Version;
}
