package com.torneria.mini.framework.data.record.elasticsearch;

/**
 * Sort direction of a data store record field; prints as "asc" / "desc".
 */
public enum DataStoreRecordFieldSortDirection {
    ASC, DESC;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
