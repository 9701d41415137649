package com.torneria.mini.framework.data.record.elasticsearch;

import org.elasticsearch.index.query.FilterBuilder;

/**
 * Chooses which nested documents a nested sort reads (e.g. only the primary executive).
 */
public interface NestedDocSortingFilter {

    /** Only nested documents whose field has this value are used for sorting. */
    void setFilterField(String field, String value);

    /** @return the Elasticsearch filter for the nested sort, or null when no field is set */
    FilterBuilder filterBuilder();
}
