package com.torneria.mini.framework.data.record.elasticsearch;

import org.elasticsearch.index.query.FilterBuilder;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * A named data store record field holding a list of composite values, matched with OR.
 */
public interface DataStoreMultiValueCompositeField {

    String getFieldName();

    int multiValueCount();

    DataStoreCompositeFieldValueImpl getValue(int index);

    void addValue(DataStoreCompositeFieldValueImpl value);

    /** @return per value, the sub-field named like this field, else its first sub-field */
    String[] valueArray();

    /** @return the query string of this field (values joined by OR), or null when it adds nothing to the query */
    String searchString(DataStoreCustomizeData dcd);

    /** @return the Solr filter query of a geo field, or null */
    String solrSearchFilter(DataStoreCustomizeData dcd);

    /** @return the Elasticsearch filter of a geo field, or null */
    FilterBuilder filterBuilder(DataStoreCustomizeData dcd);
}
