/*
 * Wraps each part's clause in parentheses and joins the parts with AND, so a part that uses OR
 * keeps its grouping.
 */
package com.obravia.android.core.data.orm.util.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Matches rows that every given filter matches.
 */
public class AndFilter implements Filter {
    private final Filter[] mFilters;

    public AndFilter(Filter... filters) {
        mFilters = filters;
    }

    @Override
    public String getWhereClause() {
        StringBuilder clause = new StringBuilder();
        for (Filter filter : mFilters) {
            clause.append(clause.length() > 0 ? " AND " : "").append("(").append(filter.getWhereClause()).append(")");
        }
        return clause.toString();
    }

    @Override
    public String[] getWhereArgs() {
        // Args are gathered in the same order as the clauses, so each "?" lines up with its value.
        // With no filters, both the clause and the args are empty.
        List<String> args = new ArrayList<String>();
        for (Filter filter : mFilters) {
            args.addAll(Arrays.asList(filter.getWhereArgs()));
        }
        return args.toArray(new String[args.size()]);
    }
}
