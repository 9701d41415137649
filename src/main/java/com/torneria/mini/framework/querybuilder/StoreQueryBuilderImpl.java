/*
 * Builds an Elasticsearch query description for a DataStoreRecord. Each field except append_list
 * adds its search string and any filter, and negated fields add a search string prefixed with "-".
 * The parts are joined with " AND ", append_list supplies the fields to return, and each nested
 * path gets its own query built by the same method.
 */
package com.torneria.mini.framework.querybuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.elasticsearch.index.query.FilterBuilder;

import com.torneria.mini.framework.data.queries.datastore.DataStoreQuery;
import com.torneria.mini.framework.data.queries.datastore.ESDataStoreQuery;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreMultiValueCompositeField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * Builds the Elasticsearch query of a data-store record: the append_list as field list, the other fields joined by AND
 * into a query string (negated fields prefixed with "-"), the geo fields' filters, and one query per nested path built
 * from the path's first nested record.
 */
public class StoreQueryBuilderImpl implements StoreQueryBuilder {

    /** The record field naming the fields to return. */
    public static final String APPEND_LIST = "append_list";

    @Override
    public DataStoreQuery buildQuery(DataStoreRecord record, String dataStoreKey) {
        // The key-only overload creates fresh customise data with just the data key field set,
        // then delegates.
        DataStoreCustomizeData dataStoreCustomizeData = new DataStoreCustomizeData();
        dataStoreCustomizeData.setDataKeyField(dataStoreKey);
        return buildQuery(record, dataStoreCustomizeData);
    }

    @Override
    public ESDataStoreQuery buildQuery(DataStoreRecord record, DataStoreCustomizeData dataStoreCustomizeData) {
        List<String> parts = new ArrayList<String>();
        List<FilterBuilder> filters = new ArrayList<FilterBuilder>();
        for (Map.Entry<String, DataStoreMultiValueCompositeField> field : record.getFields().entrySet()) {
            // append_list names the fields to return, so it is kept out of both the query string
            // and the filters.
            if (!APPEND_LIST.equals(field.getKey())) {
                addPart(parts, "", field.getValue().searchString(dataStoreCustomizeData));
                FilterBuilder filter = field.getValue().filterBuilder(dataStoreCustomizeData);
                if (filter != null) {
                    filters.add(filter);
                }
            }
        }
        for (DataStoreMultiValueCompositeField field : record.getNotFields().values()) {
            addPart(parts, "-", field.searchString(dataStoreCustomizeData));
        }
        DataStoreMultiValueCompositeField appendList = record.getField(APPEND_LIST);
        // Search strings A and B with a not-field C give "A AND B AND -C". Order follows the field
        // maps' iteration, and with no parts the query string is empty.
        ESDataStoreQuery query = new ESDataStoreQuery(appendList == null ? null : appendList.valueArray(),
            String.join(" AND ", parts));
        query.getFilterBuilderList().addAll(filters);
        for (Map.Entry<String, List<DataStoreRecord>> nested : record.getNestedDataStoreRecords().entrySet()) {
            if (!nested.getValue().isEmpty()) {
                // Only the first record of each nested path is used and empty paths are skipped;
                // the recursion passes the same customise data down.
                query.getNestedESDataStoreQueries().put(nested.getKey(),
                    buildQuery(nested.getValue().get(0), dataStoreCustomizeData));
            }
        }
        return query;
    }

    private static void addPart(List<String> parts, String prefix, String searchString) {
        // Null or empty search strings are skipped, so the joined string never holds an empty
        // operand such as "A AND  AND B".
        if (searchString != null && !searchString.isEmpty()) {
            parts.add(prefix + searchString);
        }
    }
}
