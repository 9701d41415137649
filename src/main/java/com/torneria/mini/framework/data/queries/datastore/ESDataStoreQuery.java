/*
 * The field list and query string are fixed at construction, while the filter list and
 * nested-query map stay mutable. The getters return these live objects, so callers fill them
 * through getFilterBuilderList and getNestedESDataStoreQueries.
 */
package com.torneria.mini.framework.data.queries.datastore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.index.query.FilterBuilder;

/**
 * An Elasticsearch data-store query: field list, query string, filters (geo fields) and one query per nested path.
 */
public class ESDataStoreQuery implements DataStoreQuery {

    /**
     * Stored and returned without a copy.
     */
    private final String[] fieldList;
    private final String queryString;
    private final List<FilterBuilder> filterBuilderList = new ArrayList<FilterBuilder>();
    /**
     * A LinkedHashMap keeps nested paths in the order they were added; putting a second query for
     * the same path replaces the first.
     */
    private final Map<String, ESDataStoreQuery> nestedESDataStoreQueries = new LinkedHashMap<String, ESDataStoreQuery>();

    public ESDataStoreQuery(String[] fieldList, String queryString) {
        this.fieldList = fieldList;
        this.queryString = queryString;
    }

    @Override
    public String[] getFieldList() {
        return fieldList;
    }

    @Override
    public String getQueryString() {
        return queryString;
    }

    public List<FilterBuilder> getFilterBuilderList() {
        return filterBuilderList;
    }

    public Map<String, ESDataStoreQuery> getNestedESDataStoreQueries() {
        return nestedESDataStoreQueries;
    }
}
