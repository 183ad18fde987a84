/*
 * Maps one annotated entity class onto one SQLite table through reflection. The constructor finds
 * the entity class from the subclass's type argument, reads its EntitySpec, and creates or widens
 * the table. Writes turn fields into ContentValues keyed by quoted column names, after the spec's
 * pre-persist or pre-update callbacks have run. Reads build one new instance per cursor row, fill
 * the fields that the cursor holds and then run the post-load callbacks. Filters and OrderBy terms
 * become the selection, arguments and order of each query.
 */
package com.obravia.android.core.data.orm.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obravia.android.core.data.orm.spec.ColumnSpec;
import com.obravia.android.core.data.orm.spec.EntitySpec;
import com.obravia.android.core.data.orm.util.BatchJob;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.orm.util.filter.Filter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores one entity class in its table. Subclasses name the entity as type argument, e.g.
 * {@code class UserRepo extends BaseRepository<User>}; the table is created, and columns a newer
 * version brings are added, when the repository is built.
 */
public class BaseRepository<T extends BaseEntity> {
    private final BaseDatabaseManager mDatabaseManager;
    private final Class<T> mEntityClass;
    private final EntitySpec mSpec;
    /**
     * The table name is wrapped in double quotes, so a name that is an SQL keyword still works in
     * every statement built here.
     */
    private final String mTable;

    /**
     * The steps must run in this order: the spec needs the entity class, the table name needs the
     * spec, and createTable needs all three. Building a repository therefore runs SQL at once.
     */
    public BaseRepository(BaseDatabaseManager databaseManager) {
        mDatabaseManager = databaseManager;
        mEntityClass = findEntityClass();
        try {
            mSpec = EntitySpec.fromEntityClass(mEntityClass);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read entity " + mEntityClass.getName(), e);
        }
        mTable = quote(mSpec.name);
        createTable();
    }

    /**
     * Walks up from the runtime class to the class whose direct superclass is BaseRepository, then
     * takes that class's first type argument. For UserRepo extends BaseRepository<User> this gives
     * User; for an argument Box<Item> it gives the raw Box. Only a subclass works here: for a
     * plain BaseRepository the walk reaches Object's null superclass and throws
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private Class<T> findEntityClass() {
        Class<?> repositoryClass = getClass();
        while (repositoryClass.getSuperclass() != BaseRepository.class) {
            repositoryClass = repositoryClass.getSuperclass();
        }
        Type type = ((ParameterizedType) repositoryClass.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<T>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private SQLiteDatabase getDb() {
        return mDatabaseManager.getDatabase();
    }

    /**
     * For an int key and a String name field this builds CREATE TABLE IF NOT EXISTS "user" ("_id"
     * INTEGER PRIMARY KEY, "name" TEXT). On an existing table the statement changes nothing.
     */
    private void createTable() {
        StringBuilder sql = new StringBuilder();
        for (ColumnSpec column : mSpec.columns) {
            sql.append(sql.length() > 0 ? ", " : "").append(columnDefinition(column));
        }
        getDb().execSQL("CREATE TABLE IF NOT EXISTS " + mTable + " (" + sql + ")");

        // an existing table gets the columns of a newer @Version
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + mTable + " LIMIT 0", null);
        try {
            for (ColumnSpec column : mSpec.columns) {
                // LIMIT 0 returns no rows but still reports the table's column names. A spec
                // column missing from them is added with ALTER TABLE; columns the spec no longer
                // has stay in the table.
                if (cursor.getColumnIndex(column.name) < 0) {
                    getDb().execSQL("ALTER TABLE " + mTable + " ADD COLUMN " + columnDefinition(column));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * String and any type the manager has a serializer for become TEXT. Float and double become
     * REAL, and int, long and boolean, boxed or not, become INTEGER. Any other field type, such as
     * char, stops the repository from being built with IllegalArgumentException.
     */
    private String columnDefinition(ColumnSpec column) {
        Class<?> type = column.field.getType();
        String sqlType;
        if (type == String.class || mDatabaseManager.getSerializableFieldType(type) != null) {
            sqlType = "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            sqlType = "REAL";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            sqlType = "INTEGER";
        } else {
            throw new IllegalArgumentException("Unsupported column type " + type + " of " + column.field);
        }
        return quote(column.name) + " " + sqlType + (column.primaryKey ? " PRIMARY KEY" : "");
    }

    /**
     * @param withKey whether the primary key is written too (not for a generated one)
     */
    @SuppressWarnings("unchecked")
    private ContentValues toContentValues(T entity, boolean withKey) {
        // Each value takes the first branch that fits. Null becomes SQL NULL, a registered type
        // becomes its serialized text, and a Boolean becomes 1 or 0. Float and Double are stored
        // as a double, and other Numbers as a long; for example an Integer 42 is stored as 42L.
        ContentValues values = new ContentValues();
        for (ColumnSpec column : mSpec.columns) {
            if (column.primaryKey && !withKey) {
                continue;
            }
            Object value = get(column.field, entity);
            SerializableFieldType<Object> fieldType =
                    (SerializableFieldType<Object>) mDatabaseManager.getSerializableFieldType(column.field.getType());
            String key = quote(column.name);
            if (value == null) {
                values.putNull(key);
            } else if (fieldType != null) {
                values.put(key, fieldType.serialize(value));
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).longValue());
            } else {
                values.put(key, value.toString());
            }
        }
        return values;
    }

    /**
     * A NULL cell leaves a primitive field at the value its no-argument constructor gave it,
     * because null cannot be set into a primitive; an object field is set to null. The final
     * branch is reached only by double and Double fields, because columnDefinition admits no other
     * types.
     */
    private void readColumn(Object entity, ColumnSpec column, Cursor cursor, int index) {
        Class<?> type = column.field.getType();
        SerializableFieldType<?> fieldType = mDatabaseManager.getSerializableFieldType(type);
        Object value;
        if (cursor.isNull(index)) {
            if (type.isPrimitive()) {
                return;
            }
            value = null;
        } else if (type == String.class) {
            value = cursor.getString(index);
        } else if (fieldType != null) {
            value = fieldType.deserialize(cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else {
            value = cursor.getDouble(index);
        }
        set(column.field, entity, value);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each no-argument callback runs on the entity in list order; a null list means the spec has
     * none. The first callback that throws stops the rest and the calling operation, so add or
     * update writes nothing.
     */
    private static void invoke(List<Method> callbacks, Object entity) {
        if (callbacks != null) {
            for (Method callback : callbacks) {
                try {
                    callback.invoke(entity);
                } catch (Exception e) {
                    throw new IllegalStateException("Callback " + callback + " failed", e);
                }
            }
        }
    }

    /**
     * Inserts the entity as a new row. A generated key is written back into the entity; an entity
     * stored before (a generated key already set) is put back under its old key, so rows re-added
     * after a delete keep their place in the table.
     */
    public void add(T entity) {
        invoke(mSpec.prePersists, entity);
        // SQLite picks the key only when the spec marks it generated and the id is null or "0";
        // any other id is written as given. For id "0" the key column is left out and
        // insertOrThrow returns the new row id, say 7. The field is then set to "7", 7L or 7 to
        // match its type; an int field gets the id narrowed by a cast.
        boolean generated = mSpec.primaryKey != null && mSpec.primaryKey.generate
                && (entity.getId() == null || "0".equals(entity.getId()));
        long rowId = getDb().insertOrThrow(mTable, null, toContentValues(entity, !generated));
        if (generated) {
            Class<?> type = mSpec.primaryKey.field.getType();
            set(mSpec.primaryKey.field, entity, type == String.class ? String.valueOf(rowId)
                    : type == long.class || type == Long.class ? (Object) rowId : (Object) (int) rowId);
        }
    }

    /**
     * Writes every column of the row with the entity's id.
     *
     * @return the number of rows changed
     */
    public int update(T entity) {
        // The key is left out of the values, so only the other columns change. The row is matched
        // on _id against getId(), and 0 is returned when no row has that id.
        invoke(mSpec.preUpdates, entity);
        return getDb().update(mTable, toContentValues(entity, false), ColumnSpec.PRIMARY_KEY_NAME + " = ?",
                new String[]{entity.getId()});
    }

    /**
     * Updates the row with the entity's id, or adds the entity when there is none.
     */
    public void addOrUpdate(T entity) {
        // A null id goes straight to add; otherwise a row count for that id decides between update
        // and add.
        if (entity.getId() != null && DatabaseUtils.queryNumEntries(getDb(), mTable,
                ColumnSpec.PRIMARY_KEY_NAME + " = ?", new String[]{entity.getId()}) > 0) {
            update(entity);
        } else {
            add(entity);
        }
    }

    /**
     * @return the entity with that id, or null
     */
    public T find(String id) {
        List<T> result = findByFilter(new EqualsFilter(ColumnSpec.PRIMARY_KEY_NAME, id), null, 1);
        return result.isEmpty() ? null : result.get(0);
    }

    public List<T> findAll() {
        return findByFilter(null);
    }

    public List<T> findByFilter(Filter filter) {
        return findByFilter(filter, null);
    }

    public List<T> findByFilter(Filter filter, OrderBy orderBy) {
        return findByFilter(filter, orderBy, 0);
    }

    /**
     * @param filter null for all rows
     * @param limit  0 for no limit
     * @return a modifiable list, never null
     */
    public List<T> findByFilter(Filter filter, OrderBy orderBy, int limit) {
        return getObjectListFromCursor(cursorByFilter(filter, orderBy, limit));
    }

    public Cursor cursorFindAll() {
        return cursorFindAll(null);
    }

    public Cursor cursorFindAll(OrderBy orderBy) {
        return cursorByFilter(null, orderBy);
    }

    public Cursor cursorByFilter(Filter filter, OrderBy orderBy) {
        return cursorByFilter(filter, orderBy, 0);
    }

    /**
     * @param filter null for all rows
     * @param limit  0 for no limit
     */
    public Cursor cursorByFilter(Filter filter, OrderBy orderBy, int limit) {
        return cursor(filter, orderBy == null ? null : orderBy.toString(), limit);
    }

    private Cursor cursor(Filter filter, String orderBy, int limit) {
        // All columns are selected. A null filter gives no selection and so every row, and a limit
        // of 0 or less means no LIMIT.
        return getDb().query(mTable, null, filter == null ? null : filter.getWhereClause(),
                filter == null ? null : filter.getWhereArgs(), null, null, orderBy, limit > 0 ? String.valueOf(limit) : null);
    }

    public Query startQuery() {
        return new Query();
    }

    /**
     * Runs the query; its cursor is then available through {@link Query#getCursor()}.
     */
    public Query query(Query query) {
        // The terms are joined in order with ", ", for example "title ASC, _id DESC", and no limit
        // applies. The cursor stays open on the query for the caller to close.
        query.mCursor = cursor(query.mWhereFilter,
                query.mOrderBys == null ? null : TextUtils.join(", ", query.mOrderBys), 0);
        return query;
    }

    /**
     * Reads every row of the cursor and closes it. A null cursor gives an empty list.
     */
    public List<T> getObjectListFromCursor(Cursor cursor) {
        // Reading starts at the cursor's current position. A fresh cursor therefore gives every
        // row, and one already moved gives only the rows after it.
        List<T> result = new ArrayList<T>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(getObjectFromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads the entity at the cursor's current row.
     */
    public T getObjectFromCursor(Cursor cursor) {
        return getObjectFromCursor(cursor, mEntityClass);
    }

    /**
     * Reads the current row into a new instance of the given class (the entity class or a subclass
     * of it, which needs a no-argument constructor).
     */
    public <E extends T> E getObjectFromCursor(Cursor cursor, Class<E> entityClass) {
        E entity;
        try {
            // The declared constructor is made accessible, so a private no-argument constructor
            // works; a class without one throws IllegalStateException.
            Constructor<E> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + entityClass.getName(), e);
        }
        for (ColumnSpec column : mSpec.columns) {
            // Names are looked up unquoted. A column absent from the cursor, as with a narrower
            // projection, leaves its field untouched.
            int index = cursor.getColumnIndex(column.name);
            if (index >= 0) {
                readColumn(entity, column, cursor, index);
            }
        }
        invoke(mSpec.postLoads, entity);
        return entity;
    }

    /**
     * @return the number of rows deleted
     */
    public int deleteAll() {
        return getDb().delete(mTable, null, null);
    }

    public int deleteById(String id) {
        // A null id deletes the rows whose _id is NULL, because EqualsFilter turns a null value
        // into IS NULL.
        return deleteByFilter(new EqualsFilter(ColumnSpec.PRIMARY_KEY_NAME, id));
    }

    /**
     * @param filter null deletes every row
     */
    public int deleteByFilter(Filter filter) {
        return getDb().delete(mTable, filter == null ? null : filter.getWhereClause(),
                filter == null ? null : filter.getWhereArgs());
    }

    /**
     * @see BatchJob#BatchJob(BaseDatabaseManager, BaseRepository, int, int, boolean)
     */
    public BatchJob<T> createBatchJob(int mode, int expectedSize, boolean transaction) {
        return new BatchJob<T>(mDatabaseManager, this, mode, expectedSize, transaction);
    }
}
