package com.torneria.mini.framework.data.record.elasticsearch;

/**
 * One sort criterion of a data store search: a field, its direction and, for nested fields, the nested path and filter.
 */
public interface DataStoreFieldSort {

    String getField();

    DataStoreRecordFieldSortDirection getDirection();

    /** @return the nested path of the field, or null */
    String getNestedPath();

    /** @return the filter choosing the nested documents to sort by, or null */
    NestedDocSortingFilter getNestedFilter();

    /** @return the key of this sort in the record's sort fields */
    String getSortKey();
}
