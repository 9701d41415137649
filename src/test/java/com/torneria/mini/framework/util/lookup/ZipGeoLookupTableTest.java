/*
 * Checks a shared static postal-code table: one code must return its exact stored location string
 * and another must be reported as present.
 */
package com.torneria.mini.framework.util.lookup;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ZipGeoLookupTableTest {

	private ZipGeoLookupTable zipGeoLookupTable;

	@BeforeClass
	public void beforeClass() {
		zipGeoLookupTable = ZipGeoLookupTable.INFOGROUP;
	}

	@Test
	public void getGeolocation() {
		// Codes are strings, so the leading zero is kept; as a number it would be lost.
		String geolocation = zipGeoLookupTable.getGeolocation("02404");
		Assert.assertEquals("41.970474,-70.701357", geolocation);
	}

	@Test
	public void hasPostalCode() {
		Assert.assertTrue(zipGeoLookupTable.hasPostalCode("01810"));
	}

}
