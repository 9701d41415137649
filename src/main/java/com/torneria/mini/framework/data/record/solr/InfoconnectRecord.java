package com.torneria.mini.framework.data.record.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

/**
 * An Infoconnect consumer or business record: an id and a value per field type.
 */
public interface InfoconnectRecord {

    /** @return the record's id, or null */
    String getId();

    /** @param id the record's id */
    void setId(String id);

    /** @return the value of the field, or null when it is not set */
    String getField(InfoconnectRecordFieldType fieldType);

    /** Sets the value of a field; null clears it. */
    void setField(InfoconnectRecordFieldType fieldType, String value);
}
