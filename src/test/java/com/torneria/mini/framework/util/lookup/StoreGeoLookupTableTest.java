/*
 * Checks that store id "713" is present in a shared static store table and that its location comes
 * back as the exact stored string.
 */
package com.torneria.mini.framework.util.lookup;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class StoreGeoLookupTableTest {

	private StoreGeoLookupTable storeGeoLookupTable;

	@BeforeClass
	public void beforeClass() {
		storeGeoLookupTable = StoreGeoLookupTable.INFOGROUP;
	}

	@Test
	public void getGeolocation() {
		String geolocation = storeGeoLookupTable.getGeolocation("713");
		// The comparison is exact text, so a change in any decimal digit fails it.
		Assert.assertEquals("29.69023,-95.43474", geolocation);
	}

	@Test
	public void hasStore() {
		Assert.assertTrue(storeGeoLookupTable.hasStore("713"));
	}

}
