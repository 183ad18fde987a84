/*
 * A filter with a fixed clause and no parameters.
 */
package com.obravia.android.core.data.orm.util.filter;

/**
 * Matches rows whose column holds a value.
 */
public class IsNotNullFilter implements Filter {
    private final String mColumn;

    public IsNotNullFilter(String column) {
        mColumn = column;
    }

    @Override
    public String getWhereClause() {
        return mColumn + " IS NOT NULL";
    }

    @Override
    public String[] getWhereArgs() {
        // Returns an empty array rather than null, so AndFilter can add it to the combined args.
        return new String[0];
    }
}
