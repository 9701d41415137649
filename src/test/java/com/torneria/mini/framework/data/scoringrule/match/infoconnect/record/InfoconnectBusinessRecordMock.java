/*
 * Builds InfoconnectRecordImpl instances for tests by storing each constructor argument under its
 * InfoconnectRecordFieldType key with setField, sixteen fields in all. An optional record id is
 * set through setId. Tests in this package pass "" for the fields they do not use, such as the
 * post-directional and unit number. They give source and target identical argument lists except
 * for the field under test. The id constructor chains to the field constructor and then calls
 * setId.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordImpl;

public class InfoconnectBusinessRecordMock extends InfoconnectRecordImpl
{
	public InfoconnectBusinessRecordMock()
	{
	}

	/**
	 * Callers depend on this argument order. In the long literal lists it is easy to misplace a
	 * value: for example, zipCode is the thirteenth argument and addressType the sixteenth, right
	 * after stateName.
	 */
	public InfoconnectBusinessRecordMock(String companyID, String company, String firstName, String lastName,
			String jobTitle, String phoneNumber, String streetNumber, String streetPreDir, String streetName,
			String streetSuffix, String streetPostDir, String unitNumber, String zipCode, String cityName,
			String stateName, String addressType)
	{
		// Each argument, null or "" included, goes straight to setField with no trimming or
		// checking, so the scoring rules see exactly what the test wrote.
		setField(InfoconnectRecordFieldType.JOB_TITLE, jobTitle);
		setField(InfoconnectRecordFieldType.BUSINESS_ID, companyID);
		setField(InfoconnectRecordFieldType.BUSINESS_NAME, company);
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

	/**
	 * The extra leading id makes this a seventeen-argument form. Miscounting it against the
	 * sixteen-argument form shifts every field by one position.
	 */
	public InfoconnectBusinessRecordMock(String id, String companyID, String company, String firstName, String lastName,
			String jobTitle, String phoneNumber, String streetNumber, String streetPreDir, String streetName,
			String streetSuffix, String streetPostDir, String unitNumber, String zipCode, String cityName,
			String stateName, String addressType)
	{
		this(companyID, company, firstName, lastName, jobTitle, phoneNumber, streetNumber, streetPreDir, streetName,
				streetSuffix, streetPostDir, unitNumber, zipCode, cityName, stateName, addressType);
		// Called after this(...) has stored all sixteen fields, so the id is the last value set on
		// the record.
		setId(id);
	}
}
