/*
 * Maps postal codes to "latitude,longitude" strings loaded when INFOGROUP is created. A missing
 * file makes the enum fail to initialise.
 */
package com.torneria.mini.framework.util.lookup;

import java.util.Map;

/**
 * Postal code to "latitude,longitude" table of a data provider.
 */
public enum ZipGeoLookupTable {
	INFOGROUP("/lookup/zip_geo.txt");

	private final Map<String, String> geolocations;

	ZipGeoLookupTable(String resource) {
		geolocations = LookupFile.read(resource);
	}

	public String getGeolocation(String zip) {
		return geolocations.get(zip);
	}

	public boolean hasPostalCode(String zip) {
		return geolocations.containsKey(zip);
	}
}
