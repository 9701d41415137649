package com.torneria.mini.framework.data.matchrule;

/**
 * The fields of an Infoconnect consumer or business record that match rules and query builders read.
 */
public enum InfoconnectRecordFieldType {
    BUSINESS_ID,
    PARENT_BUSINESS_ID,
    BUSINESS_NAME,
    FIRST_NAME,
    LAST_NAME,
    JOB_TITLE,
    PHONE_NUMBER,
    STREET_NUMBER,
    STREET_PRE_DIRECTIONAL,
    STREET_NAME,
    STREET_SUFFIX,
    STREET_POST_DIRECTIONAL,
    UNIT_NUMBER,
    ZIPCODE,
    CITY,
    STATE,
    ADDRESS_TYPE,
    GEOLOCATION,
    GEORADIUS,
    HOUSEHOLD_HEAD
}
