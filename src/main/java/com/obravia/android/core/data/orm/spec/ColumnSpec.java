/*
 * One is built per persisted field; BaseRepository uses name in SQL and field for reflective reads
 * and writes.
 */
package com.obravia.android.core.data.orm.spec;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;

import java.lang.reflect.Field;

/**
 * One persisted field: its column name, the field it is read from and written to, and its key
 * settings.
 */
public class ColumnSpec {
    public static final String PRIMARY_KEY_NAME = "_id";

    public String name;
    public Field field;
    public boolean primaryKey;
    public boolean generate;

    public static ColumnSpec fromAnnotationAndField(Class<?> entityClass, Column column, Field field) {
        ColumnSpec spec = new ColumnSpec();
        PrimaryKey key = field.getAnnotation(PrimaryKey.class);
        spec.primaryKey = key != null;
        spec.generate = key != null && key.generate();
        // The key column is always named _id, whatever its field is called, and that is the name
        // the repository's id queries match on.
        spec.name = spec.primaryKey ? PRIMARY_KEY_NAME : field.getName();
        // Lets BaseRepository read and write private fields.
        field.setAccessible(true);
        spec.field = field;
        return spec;
    }
}
