/*
 * Collects field/value pairs and turns them into one Elasticsearch filter for sorting on nested
 * documents.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.index.query.FilterBuilder;
import org.elasticsearch.index.query.FilterBuilders;

/**
 * Nested sort filter made of term conditions that must all hold.
 */
public class NestedDocSortingFilterImpl implements NestedDocSortingFilter {

    /**
     * One value per field: setting a field again replaces its value but keeps its place.
     */
    private final Map<String, String> filterFields = new LinkedHashMap<String, String>();

    @Override
    public void setFilterField(String field, String value) {
        filterFields.put(field, value);
    }

    @Override
    public FilterBuilder filterBuilder() {
        List<FilterBuilder> terms = new ArrayList<FilterBuilder>();
        for (Map.Entry<String, String> e : filterFields.entrySet()) {
            terms.add(FilterBuilders.termFilter(e.getKey(), e.getValue()));
        }
        // No conditions gives null, one gives that term filter alone, and two or more are wrapped
        // in an and filter.
        if (terms.size() < 2) {
            return terms.isEmpty() ? null : terms.get(0);
        }
        return FilterBuilders.andFilter(terms.toArray(new FilterBuilder[terms.size()]));
    }
}
