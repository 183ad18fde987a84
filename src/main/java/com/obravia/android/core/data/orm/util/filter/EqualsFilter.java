/*
 * Builds its clause and args once in the constructor, with one OR-joined term per value.
 */
package com.obravia.android.core.data.orm.util.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches rows whose column equals one of the values; a null value matches a NULL column.
 */
public class EqualsFilter implements Filter {
    private final String mWhereClause;
    private final String[] mWhereArgs;

    public EqualsFilter(String column, String... values) {
        StringBuilder clause = new StringBuilder();
        List<String> args = new ArrayList<String>();
        // For column "tag" and the values "a" and null, this gives (tag = ? OR tag IS NULL) with
        // the single arg "a". A null adds no arg because IS NULL takes no parameter.
        for (String value : values) {
            clause.append(clause.length() > 0 ? " OR " : "").append(column);
            if (value == null) {
                clause.append(" IS NULL");
            } else {
                clause.append(" = ?");
                args.add(value);
            }
        }
        // no values matches nothing
        mWhereClause = values.length == 0 ? "0" : "(" + clause + ")";
        mWhereArgs = args.toArray(new String[args.size()]);
    }

    @Override
    public String getWhereClause() {
        return mWhereClause;
    }

    @Override
    public String[] getWhereArgs() {
        return mWhereArgs;
    }
}
