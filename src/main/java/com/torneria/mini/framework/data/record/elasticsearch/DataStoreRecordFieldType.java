package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.Locale;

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
        // Locale.ROOT keeps the name mapping the same under every default locale.
        return name().toLowerCase(Locale.ROOT);
    }

    /** @return the type whose field name is the given one */
    public static DataStoreRecordFieldType create(String fieldName) {
        // valueOf throws IllegalArgumentException for a name with no constant; a null name throws
        // NullPointerException.
        return valueOf(fieldName.toUpperCase(Locale.ROOT));
    }
}
