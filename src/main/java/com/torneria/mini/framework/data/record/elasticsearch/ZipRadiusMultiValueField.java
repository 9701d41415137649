package com.torneria.mini.framework.data.record.elasticsearch;

import com.torneria.mini.framework.util.lookup.ZipGeoLookupTable;

/**
 * Geo field: a list of circles given by zip code (centered on the zip's location) and radius in km; zips without a
 * known location are skipped.
 */
public class ZipRadiusMultiValueField extends CenterRadiusMultiValueField {

    private static final String[] SUB_FIELDS = { "zip", "radius" };

    public ZipRadiusMultiValueField(String fieldName) {
        super(fieldName);
    }

    /** Adds one circle per (zip, radius) pair; an incomplete tail is dropped. */
    @Override
    public void addValues(String[] values) {
        addChunks(this, SUB_FIELDS, values);
    }

    @Override
    protected String center(DataStoreCompositeFieldValueImpl circle) {
        return ZipGeoLookupTable.INFOGROUP.getGeolocation(circle.getField("zip"));
    }
}
