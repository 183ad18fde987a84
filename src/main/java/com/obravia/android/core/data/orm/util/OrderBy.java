/*
 * An immutable pair of a column and a direction, made only through create.
 */
package com.obravia.android.core.data.orm.util;

/**
 * One sort term; toString() gives the ORDER BY text, e.g. "date DESC", usable on SQLite and on a
 * ContentResolver query.
 */
public class OrderBy {
    private final String mColumn;
    private final Order mOrder;

    private OrderBy(String column, Order order) {
        mColumn = column;
        mOrder = order;
    }

    public static OrderBy create(String column, Order order) {
        return new OrderBy(column, order);
    }

    @Override
    public String toString() {
        // The column is written unquoted; create("title", Order.ASC) gives "title ASC".
        return mColumn + " " + mOrder.name();
    }
}
