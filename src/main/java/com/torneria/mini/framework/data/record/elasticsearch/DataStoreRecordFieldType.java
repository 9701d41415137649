package com.torneria.mini.framework.data.record.elasticsearch;

/**
 * Known data store record fields and the geo list field types; the field name is the lower-case constant name.
 */
public enum DataStoreRecordFieldType {
    LHI_GAMBLING1,
    LHI_BOOKS_SCIENCE_FICTION1,
    CENTERRADIUSLIST,
    ZIPRADIUSLIST,
    POLYGONLIST;

    /** @return the name of the field in the data store */
    public String getFieldName() {
        return name().toLowerCase();
    }

    /** @return the type whose field name is the given one */
    public static DataStoreRecordFieldType create(String fieldName) {
        return valueOf(fieldName.toUpperCase());
    }
}
