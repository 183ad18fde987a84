/*
 * Implementations supply a parameterized selection that BaseRepository passes straight to SQLite
 * query and delete.
 */
package com.obravia.android.core.data.orm.util.filter;

/**
 * A selection with its values as parameters, usable on SQLite and on a ContentResolver query.
 */
public interface Filter {
    /**
     * @return the selection, with a "?" for each value of {@link #getWhereArgs()}
     */
    String getWhereClause();

    String[] getWhereArgs();
}
