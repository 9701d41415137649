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

    private static final String[] SUB_FIELDS = { "latitude", "longitude", "radius" };

    public CenterRadiusMultiValueField(String fieldName) {
        super(fieldName);
    }

    /** Adds one circle per (latitude, longitude, radius) triple; an incomplete tail is dropped. */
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
            filters.add("{!geofilt cache=false cost=100 sfield=" + dcd.getGeolocationField() + " pt="
                    + circle.getField("latitude") + "," + circle.getField("longitude") + " d="
                    + circle.getField("radius") + "}");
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
            DataStoreCompositeFieldValue circle = getValue(i);
            or.add(FilterBuilders.geoDistanceFilter(dcd.getGeolocationField())
                    .point(Double.parseDouble(circle.getField("latitude")),
                            Double.parseDouble(circle.getField("longitude")))
                    .distance(Double.parseDouble(circle.getField("radius")), DistanceUnit.KILOMETERS));
        }
        return or;
    }
}
