/*
 * Builds consumer records for matching tests by writing name, phone and address strings into an
 * InfoconnectRecordImpl one field at a time. The thirteen-argument constructor does every base
 * field write. The id variant delegates to it and then calls setId. The household variant
 * delegates to the id variant and then adds a household-head field, so each constructor adds one
 * value on top of the one it calls.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordImpl;

public class InfoconnectConsumerRecordMock extends InfoconnectRecordImpl {

    /**
     * All arguments are positional strings of the same type, so swapping neighbours such as street
     * name and city still compiles but fills the wrong fields. The tests in this package pass
     * values in exactly this order: first and last name, phone, the five street parts, unit, zip,
     * city, state, address type.
     */
    public InfoconnectConsumerRecordMock(
            String firstName, String lastName,
            String phoneNumber,
            String streetNumber, String streetPreDir, String streetName, String streetSuffix, String streetPostDir,
            String unitNumber,
            String zipCode, String cityName, String stateName,
            String addressType)
    {
        // Each argument, including null or an empty string, is handed to setField unchanged; the
        // mock does no checking or trimming of its own.
        setField(InfoconnectRecordFieldType.FIRST_NAME, firstName);
        setField(InfoconnectRecordFieldType.LAST_NAME, lastName);
        setField(InfoconnectRecordFieldType.PHONE_NUMBER, phoneNumber);
        setField(InfoconnectRecordFieldType.STREET_NUMBER, streetNumber);
        setField(InfoconnectRecordFieldType.STREET_PRE_DIRECTIONAL, streetPreDir);
        setField(InfoconnectRecordFieldType.STREET_NAME, streetName);
        setField(InfoconnectRecordFieldType.STREET_SUFFIX, streetSuffix);
        setField(InfoconnectRecordFieldType.STREET_POST_DIRECTIONAL, streetPostDir);
        setField(InfoconnectRecordFieldType.UNIT_NUMBER, unitNumber);
        setField(InfoconnectRecordFieldType.ZIPCODE, zipCode);
        setField(InfoconnectRecordFieldType.CITY, cityName);
        setField(InfoconnectRecordFieldType.STATE, stateName);
        setField(InfoconnectRecordFieldType.ADDRESS_TYPE, addressType);

    }

    public InfoconnectConsumerRecordMock(
            String id,
            String firstName, String lastName,
            String phoneNumber,
            String streetNumber, String streetPreDir, String streetName, String streetSuffix, String streetPostDir,
            String unitNumber,
            String zipCode, String cityName, String stateName,
            String addressType)
    {
        // Delegates first so that all base fields are written before the id is assigned.
        this(firstName, lastName,
            phoneNumber,
            streetNumber, streetPreDir, streetName, streetSuffix, streetPostDir,
            unitNumber,
            zipCode, cityName, stateName,
            addressType);
        setId(id);
    }

    /**
     * This variant takes an id as well, so a record with a household head always goes through
     * setId before the household field is written.
     */
    public InfoconnectConsumerRecordMock(
        String id,
        String firstName, String lastName,
        String phoneNumber,
        String streetNumber, String streetPreDir, String streetName, String streetSuffix, String streetPostDir,
        String unitNumber,
        String zipCode, String cityName, String stateName,
        String addressType,
        String household)
    {
        this(id, firstName, lastName,
            phoneNumber,
            streetNumber, streetPreDir, streetName, streetSuffix, streetPostDir,
            unitNumber,
            zipCode, cityName, stateName,
            addressType);
        // Written last, after the id and all address fields set by the chained constructors.
        setField(InfoconnectRecordFieldType.HOUSEHOLD_HEAD, household);
    }

}
