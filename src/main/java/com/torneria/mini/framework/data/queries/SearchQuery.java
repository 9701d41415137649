/*
 * Holds the SQL text unchanged, and getQuery returns it exactly as given, including null.
 */
package com.torneria.mini.framework.data.queries;

/**
 * An SQL select statement.
 */
public class SearchQuery implements Query<String> {

    private final String sql;

    public SearchQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getQuery() {
        return sql;
    }
}
