/*
 * An immutable holder whose field, direction, nested path and nested filter are all fixed in the
 * constructor. The nested path and filter may be null for a sort on a top-level field.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

/**
 * A field sort, optionally on a nested field restricted by a nested filter.
 */
public class DataStoreFieldSortImpl implements DataStoreFieldSort {

    private final String field;
    private final DataStoreRecordFieldSortDirection direction;
    private final String nestedPath;
    private final NestedDocSortingFilter nestedFilter;

    public DataStoreFieldSortImpl(String field, DataStoreRecordFieldSortDirection direction, String nestedPath,
            NestedDocSortingFilter nestedFilter) {
        this.field = field;
        this.direction = direction;
        this.nestedPath = nestedPath;
        this.nestedFilter = nestedFilter;
    }

    @Override
    public String getField() {
        return field;
    }

    @Override
    public DataStoreRecordFieldSortDirection getDirection() {
        return direction;
    }

    @Override
    public String getNestedPath() {
        return nestedPath;
    }

    @Override
    public NestedDocSortingFilter getNestedFilter() {
        return nestedFilter;
    }

    /**
     * The field name doubles as the sort key, so two sorts on the same field share one key even
     * when their nested paths or filters differ.
     */
    @Override
    public String getSortKey() {
        return field;
    }
}
