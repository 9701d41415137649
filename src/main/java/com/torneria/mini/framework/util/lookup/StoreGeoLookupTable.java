/*
 * Maps store ids to "latitude,longitude" strings read once from the class path when INFOGROUP is
 * created. An unknown id gives null.
 */
package com.torneria.mini.framework.util.lookup;

import java.util.Map;

/**
 * Store id to "latitude,longitude" table of a data provider.
 */
public enum StoreGeoLookupTable {
	INFOGROUP("/lookup/store_geo.txt");

	private final Map<String, String> geolocations;

	StoreGeoLookupTable(String resource) {
		geolocations = LookupFile.read(resource);
	}

	public String getGeolocation(String storeId) {
		return geolocations.get(storeId);
	}

	public boolean hasStore(String storeId) {
		return geolocations.containsKey(storeId);
	}
}
