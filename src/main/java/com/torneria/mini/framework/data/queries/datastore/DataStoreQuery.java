package com.torneria.mini.framework.data.queries.datastore;

/**
 * A query on a data store: the fields to return and the query string.
 */
public interface DataStoreQuery {

    /** The append_list values (fields to return) as given, or null when the record has none. */
    String[] getFieldList();

    /** The query string built from the record's fields and negated fields. */
    String getQueryString();
}
