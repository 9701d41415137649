package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.Collection;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * One value of a data store record field: one or more named sub-field values (e.g. city and state).
 */
public interface DataStoreCompositeFieldValue {

    String getField(String name);

    Collection<String> valueCollection();

    /** @return the query string matching this value: its sub-fields joined by AND */
    String searchString(DataStoreCustomizeData dcd);
}
