/*
 * A mutable holder for a filter and sort terms, filled by chained setters; BaseRepository.query
 * reads its package-private fields and stores the resulting cursor back here.
 */
package com.obravia.android.core.data.orm.base;

import android.database.Cursor;

import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.Filter;

/**
 * A query built with {@link BaseRepository#startQuery()} and run by
 * {@link BaseRepository#query(Query)}, which leaves its cursor here.
 */
public class Query {
    Filter mWhereFilter;
    OrderBy[] mOrderBys;
    Cursor mCursor;

    Query() {
    }

    public Query setWhereFilter(Filter whereFilter) {
        mWhereFilter = whereFilter;
        return this;
    }

    public Query setOrderBys(OrderBy[] orderBys) {
        mOrderBys = orderBys;
        return this;
    }

    /**
     * Null until the query has been run.
     */
    public Cursor getCursor() {
        return mCursor;
    }
}
