/*
 * Opens or creates a private SQLite database at construction and caches one repository per entity
 * class, built lazily by reflection from the Entity annotation. It also keeps a registry of
 * SerializableFieldType handlers keyed by Java field type, which code in this package looks up.
 * The constructor is package-private.
 */
package com.obravia.android.core.data.orm.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obravia.android.core.data.orm.annotation.Entity;

import java.util.HashMap;

/**
 * One SQLite database with a repository per entity class.
 */
public class BaseDatabaseManager {
    private final Context mContext;
    private final SQLiteDatabase mDatabase;
    private final HashMap<Class<?>, BaseRepository<?>> mRepositories = new HashMap<Class<?>, BaseRepository<?>>();
    private final HashMap<Class<?>, SerializableFieldType<?>> mSerializableFieldTypes = new HashMap<Class<?>, SerializableFieldType<?>>();

    BaseDatabaseManager(Context context, String name) {
        mContext = context;
        mDatabase = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public Context getContext() {
        return mContext;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Returns the repository named by the entity's {@link Entity} annotation, building it (and its
     * table) when first asked.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseEntity> BaseRepository<T> getRepository(Class<T> entityClass) {
        // The method is synchronized, so two threads asking for the same class share one
        // repository instead of building two.
        BaseRepository<T> repository = (BaseRepository<T>) mRepositories.get(entityClass);
        if (repository == null) {
            try {
                // A class without Entity throws a NullPointerException here; like a missing
                // constructor, it is wrapped in the IllegalStateException below.
                repository = (BaseRepository<T>) entityClass.getAnnotation(Entity.class).repositoryClass().getConstructor(BaseDatabaseManager.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot build the repository of " + entityClass.getName(), e);
            }
            mRepositories.put(entityClass, repository);
        }
        return repository;
    }

    public void addSerializableFieldType(SerializableFieldType<?> fieldType) {
        // A second handler for the same field type replaces the first.
        mSerializableFieldTypes.put(fieldType.getFieldType(), fieldType);
    }

    SerializableFieldType<?> getSerializableFieldType(Class<?> type) {
        // Returns null for a type with no registered handler.
        return mSerializableFieldTypes.get(type);
    }
}
