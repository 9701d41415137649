/*
 * Stores an InfoconnectRecord's id on its own and every other value in an EnumMap keyed by field
 * type.
 */
package com.torneria.mini.framework.data.record.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

import java.util.EnumMap;
import java.util.Map;

/**
 * An InfoconnectRecord backed by a map of field values.
 */
public class InfoconnectRecordImpl implements InfoconnectRecord {

    private String id;
    /**
     * EnumMap rejects a null key but accepts null values, so getField returns null both for an
     * unset type and for one set to null.
     */
    private final Map<InfoconnectRecordFieldType, String> fields =
            new EnumMap<InfoconnectRecordFieldType, String>(InfoconnectRecordFieldType.class);

    public InfoconnectRecordImpl() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getField(InfoconnectRecordFieldType fieldType) {
        return fields.get(fieldType);
    }

    @Override
    public void setField(InfoconnectRecordFieldType fieldType, String value) {
        fields.put(fieldType, value);
    }
}
