package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.List;

import org.elasticsearch.index.query.FilterBuilder;
import org.elasticsearch.index.query.FilterBuilders;
import org.elasticsearch.index.query.GeoPolygonFilterBuilder;
import org.elasticsearch.index.query.OrFilterBuilder;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * Geo field: a list of polygons, each given as a comma-separated list of latitudes and one of longitudes; a document
 * matches when it lies in any of them.
 */
public class PolygonMultiValueField extends DataStoreMultiValueCompositeFieldImpl {

    private static final String[] SUB_FIELDS = { "latitude", "longitude" };

    public PolygonMultiValueField(String fieldName) {
        super(fieldName);
    }

    /** Adds one polygon per (latitudes, longitudes) pair; an incomplete tail is dropped. */
    public void addValues(String[] values) {
        addChunks(this, SUB_FIELDS, values);
    }

    @Override
    public String searchString(DataStoreCustomizeData dcd) {
        return null;
    }

    /** @return the polygon's points as {latitude, longitude} pairs, as many as both lists hold */
    private String[][] points(DataStoreCompositeFieldValueImpl polygon) {
        String[] lats = polygon.getField("latitude").split(",");
        String[] lons = polygon.getField("longitude").split(",");
        String[][] points = new String[Math.min(lats.length, lons.length)][];
        for (int i = 0; i < points.length; i++) {
            points[i] = new String[] { lats[i], lons[i] };
        }
        return points;
    }

    @Override
    public String solrSearchFilter(DataStoreCustomizeData dcd) {
        List<String> filters = new ArrayList<String>();
        for (int i = 0; i < multiValueCount(); i++) {
            List<String> ring = new ArrayList<String>();
            for (String[] point : points(getValue(i))) {
                ring.add(point[1] + " " + point[0]);
            }
            ring.add(ring.get(0));
            filters.add("(" + dcd.getGeolocationField() + ":\"Intersects(POLYGONLIST((" + String.join(",", ring)
                    + ")))\")");
        }
        return filters.isEmpty() ? null : String.join(" OR ", filters);
    }

    @Override
    public FilterBuilder filterBuilder(DataStoreCustomizeData dcd) {
        if (multiValueCount() == 0) {
            return null;
        }
        OrFilterBuilder or = FilterBuilders.orFilter();
        for (int i = 0; i < multiValueCount(); i++) {
            GeoPolygonFilterBuilder polygon = FilterBuilders.geoPolygonFilter(dcd.getGeolocationField());
            for (String[] point : points(getValue(i))) {
                polygon.addPoint(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
            }
            or.add(polygon);
        }
        return or;
    }
}
