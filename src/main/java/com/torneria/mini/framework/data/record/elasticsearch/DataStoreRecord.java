package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A data store (Elasticsearch) record: the search request's fields, negated fields, sort fields, paging and nested
 * records, or one document of a search response.
 */
public interface DataStoreRecord {

    int getStart();

    void setStart(int start);

    int getLimit();

    void setLimit(int limit);

    /** Appends one value to the field. */
    void setField(String name, String value);

    /** Appends the values to the field; a null or empty array creates nothing. */
    void setField(String name, String[] values);

    /** Appends one composite value per chunk of subNames.length values; an incomplete tail is dropped. */
    void setField(String name, String[] subNames, String[] values);

    /** Puts the field under the given name; null is ignored. */
    void setField(String name, DataStoreMultiValueCompositeField field);

    /** Puts the field under its own name; null is ignored. */
    void setField(DataStoreMultiValueCompositeField field);

    /** Sets a field of the given type: the geo list types create the matching geo field from the values. */
    void setField(DataStoreRecordFieldType type, String name, String[] subNames, String[] values);

    DataStoreMultiValueCompositeField getField(String name);

    LinkedHashMap<String, DataStoreMultiValueCompositeField> getFields();

    Set<String> getFieldNameSet();

    void setNotField(String name, String value);

    void setNotField(String name, String[] values);

    void setNotField(String name, String[] subNames, String[] values);

    void setNotField(String name, DataStoreMultiValueCompositeField field);

    void setNotField(DataStoreMultiValueCompositeField field);

    DataStoreMultiValueCompositeField getNotField(String name);

    LinkedHashMap<String, DataStoreMultiValueCompositeField> getNotFields();

    /** Sets a document meta value (_id, _type, _index) that getRespField falls back to. */
    void setMetaField(String name, String value);

    /** @return the first value of the field, else the meta value of that name, else null */
    String getRespField(String name);

    /** @return the first value of each field */
    Map<String, String> getRespFields();

    void setSortFields(String[] names, DataStoreRecordFieldSortDirection[] directions);

    void setSortField(String name, DataStoreRecordFieldSortDirection direction);

    void setSortField(String name, DataStoreRecordFieldSortDirection direction, String nestedPath,
            NestedDocSortingFilter nestedFilter);

    void setSortField(DataStoreFieldSort sort);

    /** @return the sorts in the order they were set, by sort key */
    LinkedHashMap<String, DataStoreFieldSort> getSortFields();

    /** Sets the nested record at the index of the path's list, or appends it when the index is past the end. */
    void setNestedDataStoreRecord(String path, int index, DataStoreRecord record);

    void setNestedDataStoreRecord(String path, DataStoreRecord record);

    /** @return the nested records of the path, or null */
    List<DataStoreRecord> getNestedDataStoreRecords(String path);

    /** @return every nested path with its records, in insertion order */
    LinkedHashMap<String, List<DataStoreRecord>> getNestedDataStoreRecords();

    /** @return the fields alone, as printed in a search response */
    String toRespString();
}
