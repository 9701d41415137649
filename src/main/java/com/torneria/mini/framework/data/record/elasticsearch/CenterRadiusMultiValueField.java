/*
 * Turns each stored circle into a geo filter for Solr or Elasticsearch and joins the filters with
 * OR, skipping circles without a center or a radius. Both filter builders get the center through
 * center, so a subclass changes where centers come from by overriding that one method. The field
 * adds no plain query term and matches only through these filters.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.List;

import org.elasticsearch.common.unit.DistanceUnit;
import org.elasticsearch.index.query.FilterBuilder;
import org.elasticsearch.index.query.FilterBuilders;
import org.elasticsearch.index.query.OrFilterBuilder;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * Geo field: a list of circles (latitude, longitude, radius in km); a document matches when it lies in any of them.
 */
public class CenterRadiusMultiValueField extends DataStoreMultiValueCompositeFieldImpl {

    /**
     * Order of the sub-field names that each (latitude, longitude, radius) triple of values is
     * stored under.
     */
    private static final String[] SUB_FIELDS = { "latitude", "longitude", "radius" };

    public CenterRadiusMultiValueField(String fieldName) {
        super(fieldName);
    }

    /** Adds one circle per (latitude, longitude, radius) triple; an incomplete tail is dropped. */
    public void addValues(String[] values) {
        addChunks(this, SUB_FIELDS, values);
    }

    /** @return the circle's center as "latitude,longitude", or null when it has none */
    protected String center(DataStoreCompositeFieldValueImpl circle) {
        String latitude = circle.getField("latitude");
        String longitude = circle.getField("longitude");
        return latitude == null || longitude == null ? null : latitude + "," + longitude;
    }

    @Override
    public String searchString(DataStoreCustomizeData dcd) {
        // Null keeps this field out of the main query string, since it matches only through the
        // filters below.
        return null;
    }

    @Override
    public String solrSearchFilter(DataStoreCustomizeData dcd) {
        List<String> filters = new ArrayList<String>();
        for (int i = 0; i < multiValueCount(); i++) {
            DataStoreCompositeFieldValueImpl circle = getValue(i);
            String center = center(circle);
            // A circle without a center or a radius is skipped, so it does not break the other
            // filters.
            if (center != null && circle.getField("radius") != null) {
                // Example: center "40.7,-74.0" and radius "5" give {!geofilt cache=false cost=100
                // sfield=<geo field> pt=40.7,-74.0 d=5}.
                filters.add("{!geofilt cache=false cost=100 sfield=" + dcd.getGeolocationField() + " pt=" + center
                        + " d=" + circle.getField("radius") + "}");
            }
        }
        // Null when no circle qualified, so the caller gets no filter at all rather than an empty
        // one.
        return filters.isEmpty() ? null : String.join(" OR ", filters);
    }

    @Override
    public FilterBuilder filterBuilder(DataStoreCustomizeData dcd) {
        OrFilterBuilder or = null;
        for (int i = 0; i < multiValueCount(); i++) {
            DataStoreCompositeFieldValueImpl circle = getValue(i);
            String center = center(circle);
            if (center != null && circle.getField("radius") != null) {
                // Splits the "latitude,longitude" center back into its two numbers, and
                // parseDouble throws NumberFormatException on text that is not a number.
                String[] latLon = center.split(",");
                // The OR filter is created only for the first usable circle, so a field without
                // one returns null.
                if (or == null) {
                    or = FilterBuilders.orFilter();
                }
                or.add(FilterBuilders.geoDistanceFilter(dcd.getGeolocationField())
                        .point(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]))
                        .distance(Double.parseDouble(circle.getField("radius")), DistanceUnit.KILOMETERS));
            }
        }
        return or;
    }
}
