/*
 * Describes a sort on a geo field by distance from a given latitude and longitude, with no nested
 * path or filter.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

/**
 * Sort by distance of a geo field from a center point.
 */
public class SortCenter extends DataStoreFieldSortImpl {

    private final String latitude;
    private final String longitude;

    public SortCenter(String geoField, DataStoreRecordFieldSortDirection direction, String latitude, String longitude) {
        super(geoField, direction, null, null);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public String getSortKey() {
        // Appends the center, e.g. "location(40.7, -74.0)", so distance sorts on one field from
        // different centers get separate keys in a record's sortFields.
        return getField() + "(" + latitude + ", " + longitude + ")";
    }
}
