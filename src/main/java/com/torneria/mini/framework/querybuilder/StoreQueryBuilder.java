package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.queries.datastore.DataStoreQuery;
import com.torneria.mini.framework.data.queries.datastore.ESDataStoreQuery;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * Builds data-store queries from data-store records.
 */
public interface StoreQueryBuilder {

    /** The query of a record on a data store whose key field is dataStoreKey. */
    DataStoreQuery buildQuery(DataStoreRecord record, String dataStoreKey);

    /** The Elasticsearch query of a record, with geo filters on the data store's geolocation field. */
    ESDataStoreQuery buildQuery(DataStoreRecord record, DataStoreCustomizeData dataStoreCustomizeData);
}
