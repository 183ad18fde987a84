/*
 * BaseRepository never passes null to serialize and never passes a NULL cell to deserialize; it
 * handles those cases itself.
 */
package com.obravia.android.core.data.orm.base;

/**
 * Stores fields of a type the ORM does not know as TEXT. Register it with
 * {@link BaseDatabaseManager#addSerializableFieldType(SerializableFieldType)} before the first
 * repository is asked for.
 */
public interface SerializableFieldType<T> {
    Class<T> getFieldType();

    String serialize(T value);

    T deserialize(String value);
}
