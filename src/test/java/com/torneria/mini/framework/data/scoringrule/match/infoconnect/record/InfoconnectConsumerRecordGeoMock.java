/*
 * Builds test consumer records that carry a geolocation and a geo radius in addition to the name,
 * phone and address fields of the base mock, so scoring tests can supply location data. Each
 * constructor fills the base fields first through the parent constructor and then writes the two
 * geo fields with setField. The id variant delegates to the id-less one and calls setId last.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

public class InfoconnectConsumerRecordGeoMock extends InfoconnectConsumerRecordMock {

    /**
     * Takes the base mock's thirteen positional strings in the same order, followed by the
     * geolocation and the radius.
     */
    public InfoconnectConsumerRecordGeoMock(
            String firstName, String lastName,
            String phoneNumber,
            String streetNumber, String streetPreDir, String streetName, String streetSuffix, String streetPostDir,
            String unitNumber,
            String zipCode, String cityName, String stateName,
            String addressType,
            String geoLocation, String geoRadius)
    {
        super(firstName, lastName,
            phoneNumber,
            streetNumber, streetPreDir, streetName, streetSuffix, streetPostDir,
            unitNumber,
            zipCode, cityName, stateName,
            addressType);
        setField(InfoconnectRecordFieldType.GEOLOCATION, geoLocation);
        setField(InfoconnectRecordFieldType.GEORADIUS, geoRadius);
    }

    public InfoconnectConsumerRecordGeoMock(
            String id,
            String firstName, String lastName,
            String phoneNumber,
            String streetNumber, String streetPreDir, String streetName, String streetSuffix, String streetPostDir,
            String unitNumber,
            String zipCode, String cityName, String stateName,
            String addressType,
            String geoLocation, String geoRadius)
    {
        // The id is set after delegation because the chained this(...) call must be the
        // constructor's first statement.
        this(firstName, lastName,
            phoneNumber,
            streetNumber, streetPreDir, streetName, streetSuffix, streetPostDir,
            unitNumber,
            zipCode, cityName, stateName,
            addressType,
            geoLocation, geoRadius);
        setId(id);
    }


}
