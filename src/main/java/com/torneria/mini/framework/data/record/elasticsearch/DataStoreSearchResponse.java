/*
 * Collects the records returned by one data store search, grouping them by document key in the
 * order each key first arrives, alongside the total hit count and data source fixed at
 * construction.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of a data store search: the total number of matching documents, the data source and the returned records by
 * document key, in result order.
 */
public class DataStoreSearchResponse {

    private final long totalRecords;
    private final String dataSource;
    /**
     * Live map handed out by getResponseRecordsList; each list keeps records in the order
     * addRecord received them.
     */
    private final Map<String, List<DataStoreRecord>> responseRecordsList = new LinkedHashMap<String, List<DataStoreRecord>>();

    public DataStoreSearchResponse(long totalRecords, String dataSource) {
        this.totalRecords = totalRecords;
        this.dataSource = dataSource;
    }

    /** Adds a returned record under its document key. */
    public void addRecord(String key, DataStoreRecord record) {
        // A repeated key appends to its existing list instead of replacing it.
        List<DataStoreRecord> records = responseRecordsList.get(key);
        if (records == null) {
            records = new ArrayList<DataStoreRecord>();
            responseRecordsList.put(key, records);
        }
        records.add(record);
    }

    public long getTotalRecords() {
        return totalRecords;
    }

    public String getDataSource() {
        return dataSource;
    }

    public Map<String, List<DataStoreRecord>> getResponseRecordsList() {
        return responseRecordsList;
    }

    @Override
    public String toString() {
        // Flattens every list, in key order, into one array of each record's toRespString;
        // totalRecords is printed as a quoted string, e.g. "totalRecords":"42".
        List<String> records = new ArrayList<String>();
        for (List<DataStoreRecord> list : responseRecordsList.values()) {
            for (DataStoreRecord record : list) {
                records.add(record.toRespString());
            }
        }
        return "{\"totalRecords\":\"" + totalRecords + "\", \"dataSource\":\"" + dataSource + "\", \"records\":["
                + String.join(", ", records) + "]}";
    }
}
