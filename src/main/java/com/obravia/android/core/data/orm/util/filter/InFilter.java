/*
 * Builds the same clause as EqualsFilter, but takes the values as an array.
 */
package com.obravia.android.core.data.orm.util.filter;

/**
 * Matches rows whose column is one of the values.
 */
public class InFilter extends EqualsFilter {

    public InFilter(String column, String[] values) {
        super(column, values);
    }
}
