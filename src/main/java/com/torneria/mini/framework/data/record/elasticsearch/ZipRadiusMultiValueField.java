package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.List;

import org.elasticsearch.common.unit.DistanceUnit;
import org.elasticsearch.index.query.FilterBuilder;
import org.elasticsearch.index.query.FilterBuilders;
import org.elasticsearch.index.query.OrFilterBuilder;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;
import com.torneria.mini.framework.util.lookup.ZipGeoLookupTable;

/**
 * Geo field: a list of circles given by zip code (centered on the zip's location) and radius in km; zips without a
 * known location are skipped.
 */
public class ZipRadiusMultiValueField extends DataStoreMultiValueCompositeFieldImpl {

    private static final String[] SUB_FIELDS = { "zip", "radius" };

    public ZipRadiusMultiValueField(String fieldName) {
        super(fieldName);
    }

    /** Adds one circle per (zip, radius) pair; an incomplete tail is dropped. */
    public void addValues(String[] values) {
        addChunks(this, SUB_FIELDS, values);
    }

    @Override
    public String searchString(DataStoreCustomizeData dcd) {
        return null;
    }

    @Override
    public String solrSearchFilter(DataStoreCustomizeData dcd) {
        List<String> filters = new ArrayList<String>();
        for (int i = 0; i < multiValueCount(); i++) {
            DataStoreCompositeFieldValue circle = getValue(i);
            String center = ZipGeoLookupTable.INFOGROUP.getGeolocation(circle.getField("zip"));
            if (center != null) {
                filters.add("{!geofilt cache=false cost=100 sfield=" + dcd.getGeolocationField() + " pt=" + center
                        + " d=" + circle.getField("radius") + "}");
            }
        }
        return filters.isEmpty() ? null : String.join(" OR ", filters);
    }

    @Override
    public FilterBuilder filterBuilder(DataStoreCustomizeData dcd) {
        OrFilterBuilder or = null;
        for (int i = 0; i < multiValueCount(); i++) {
            DataStoreCompositeFieldValue circle = getValue(i);
            String center = ZipGeoLookupTable.INFOGROUP.getGeolocation(circle.getField("zip"));
            if (center != null) {
                String[] latLon = center.split(",");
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
