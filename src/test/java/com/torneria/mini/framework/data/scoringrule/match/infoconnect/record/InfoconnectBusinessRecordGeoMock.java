/*
 * Extends the business record mock with two more fields, GEOLOCATION and GEORADIUS. They are
 * stored with the same setField calls after the parent constructor has set the sixteen standard
 * business fields. The id constructor chains to the geo constructor and then calls setId, so the
 * id is applied after all eighteen field values are in place.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

public class InfoconnectBusinessRecordGeoMock extends InfoconnectBusinessRecordMock
{
	/**
	 * Leaves every field unset, for callers that fill the record through setField or setId
	 * themselves.
	 */
	public InfoconnectBusinessRecordGeoMock()
	{
	}

	/**
	 * The parameter list matches the parent's sixteen-field constructor, with geoLocation and
	 * geoRadius appended at the end.
	 */
	public InfoconnectBusinessRecordGeoMock(String companyID, String company, String firstName, String lastName,
			String jobTitle, String phoneNumber, String streetNumber, String streetPreDir, String streetName,
			String streetSuffix, String streetPostDir, String unitNumber, String zipCode, String cityName,
			String stateName, String addressType, String geoLocation, String geoRadius)
	{
		super(companyID, company, firstName, lastName, jobTitle, phoneNumber, streetNumber, streetPreDir, streetName,
				streetSuffix, streetPostDir, unitNumber, zipCode, cityName, stateName, addressType);

		// Both geo values are handed to setField as the strings given, including null or "". This
		// class does not parse or check them.
		setField(InfoconnectRecordFieldType.GEOLOCATION, geoLocation);
		setField(InfoconnectRecordFieldType.GEORADIUS, geoRadius);
	}

	/**
	 * The id comes first, ahead of companyID, so this form takes nineteen arguments and every
	 * later value shifts one position compared with the eighteen-argument form.
	 */
	public InfoconnectBusinessRecordGeoMock(String id, String companyID, String company, String firstName,
			String lastName, String jobTitle, String phoneNumber, String streetNumber, String streetPreDir,
			String streetName, String streetSuffix, String streetPostDir, String unitNumber, String zipCode,
			String cityName, String stateName, String addressType, String geoLocation, String geoRadius)
	{
		this(companyID, company, firstName, lastName, jobTitle, phoneNumber, streetNumber, streetPreDir, streetName,
				streetSuffix, streetPostDir, unitNumber, zipCode, cityName, stateName, addressType, geoLocation, geoRadius);
		setId(id);
	}
}
