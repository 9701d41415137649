/*
 * Keeps an ordered list of composite values under one field name and builds the field's query
 * string from them: each value's AND-joined string, joined with OR across values. solrSearchFilter
 * and filterBuilder return null here, so a plain field contributes only through searchString.
 * addChunks turns a flat array into values for any field.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.elasticsearch.index.query.FilterBuilder;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * Multi-value field of plain composite values; geo fields extend it.
 */
public class DataStoreMultiValueCompositeFieldImpl implements DataStoreMultiValueCompositeField {

    private final String fieldName;
    private final List<DataStoreCompositeFieldValueImpl> values = new ArrayList<DataStoreCompositeFieldValueImpl>();

    public DataStoreMultiValueCompositeFieldImpl(String fieldName) {
        this.fieldName = fieldName;
    }

    /** Adds to the field one value per complete chunk of subNames.length values; an incomplete tail is dropped. */
    static void addChunks(DataStoreMultiValueCompositeField field, String[] subNames, String[] chunkedValues) {
        // Example: subNames {city, state} and values {A, B, C, D, E} add {city:A, state:B} and
        // {city:C, state:D}; E is dropped.
        for (int i = 0; i + subNames.length <= chunkedValues.length; i += subNames.length) {
            field.addValue(new DataStoreCompositeFieldValueImpl(subNames,
                    Arrays.copyOfRange(chunkedValues, i, i + subNames.length)));
        }
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public int multiValueCount() {
        return values.size();
    }

    @Override
    public DataStoreCompositeFieldValueImpl getValue(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to multiValueCount()-1.
        return values.get(index);
    }

    @Override
    public void addValue(DataStoreCompositeFieldValueImpl value) {
        values.add(value);
    }

    @Override
    public String[] valueArray() {
        String[] result = new String[values.size()];
        for (int i = 0; i < result.length; i++) {
            DataStoreCompositeFieldValueImpl value = values.get(i);
            // Prefers the sub-field named like this field, otherwise the value's first sub-field
            // in insertion order, and stays null when the value has no sub-fields. For example,
            // field city with value {state:TX} gives TX.
            result[i] = value.getField(fieldName);
            Iterator<String> subValues = value.valueCollection().iterator();
            if (result[i] == null && subValues.hasNext()) {
                result[i] = subValues.next();
            }
        }
        return result;
    }

    @Override
    public String searchString(DataStoreCustomizeData dcd) {
        List<String> parts = new ArrayList<String>();
        for (DataStoreCompositeFieldValueImpl value : values) {
            String part = value.searchString(dcd);
            // A value with no sub-fields returns null and is skipped, so it adds no empty term.
            if (part != null && !part.isEmpty()) {
                parts.add(part);
            }
        }
        if (parts.isEmpty()) {
            // Null tells callers this field adds nothing to the query.
            return null;
        }
        // A single term is used bare, and several are wrapped, e.g. (city:"A" OR (city:"B" AND
        // state:"C")).
        return parts.size() == 1 ? parts.get(0) : "(" + String.join(" OR ", parts) + ")";
    }

    @Override
    public String solrSearchFilter(DataStoreCustomizeData dcd) {
        // A plain field yields no filter; only geo fields produce one.
        return null;
    }

    @Override
    public FilterBuilder filterBuilder(DataStoreCustomizeData dcd) {
        return null;
    }

    @Override
    public String toString() {
        // Prints each value's JSON-like form in list order, e.g. [{"city":"A"}, {"city":"B"}].
        List<String> items = new ArrayList<String>();
        for (DataStoreCompositeFieldValueImpl value : values) {
            items.add(value.toString());
        }
        return "[" + String.join(", ", items) + "]";
    }
}
