/*
 * Runs searches against one Elasticsearch index and type and turns the hits into data-store
 * records. A search for a record asks the query builder for a query string, nested queries and
 * filters, and combines them into one query. It then applies paging and sorting from the record
 * and converts each hit, with its requested fields and nested objects, into a record filed under
 * the hit id. The search without a record scrolls through every document. The server, query
 * builder, index, type and customize data must all be set before either search runs, because none
 * of them is checked for null.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchType;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.FilterBuilder;
import org.elasticsearch.index.query.FilterBuilders;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.support.QueryInnerHitBuilder;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;

import com.torneria.mini.framework.data.queries.datastore.ESDataStoreQuery;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreFieldSort;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordFieldSortDirection;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreSearchResponse;
import com.torneria.mini.framework.data.record.elasticsearch.SortCenter;
import com.torneria.mini.framework.querybuilder.StoreQueryBuilder;

/**
 * Searches one index and type (the data source) of an Elasticsearch server with the queries that its query builder
 * makes from data-store records, and turns the hits into data-store records.
 */
public class DatasStoreSearchEngine {

    /**
     * Fields taken from the hit's metadata rather than its source; "_score" reaches the default
     * branch of metaValue and becomes the hit score as a string.
     */
    private static final String[] META_FIELDS = {"_id", "_type", "_index", "_score"};
    /**
     * Each nested query returns at most this many inner hits per document, so a record gets at
     * most this many nested records for that path.
     */
    private static final int INNER_HITS = 100;
    /**
     * Page size for each scroll; with the SCAN search type Elasticsearch applies the size per
     * shard, so a page can hold more hits than this.
     */
    private static final int SCROLL_SIZE = 500;

    private DataStoreElasticsearchServer server;
    private StoreQueryBuilder queryBuilder;
    private String indexName;
    private String typeName;
    private DataStoreCustomizeData dataStoreCustomizeData;

    /** Searches the records that match the fields, negated fields, geo fields and nested records of a record. */
    public DataStoreSearchResponse doSearch(DataStoreRecord record) {
        // The built query carries the main query string, nested queries keyed by nested path,
        // filters and the requested field list.
        ESDataStoreQuery query = queryBuilder.buildQuery(record, dataStoreCustomizeData);
        // A null or empty query string becomes match_all, so a record with no search fields
        // matches every document, limited only by the filters and paging.
        QueryBuilder main = stringQuery(query.getQueryString());
        // Every nested query must match as well, and its inner hits let addRecord keep only the
        // nested objects that matched.
        if (!query.getNestedESDataStoreQueries().isEmpty()) {
            BoolQueryBuilder bool = QueryBuilders.boolQuery().must(main);
            for (Map.Entry<String, ESDataStoreQuery> nested : query.getNestedESDataStoreQueries().entrySet()) {
                bool.must(QueryBuilders.nestedQuery(nested.getKey(), stringQuery(nested.getValue().getQueryString()))
                    .innerHit(new QueryInnerHitBuilder().setSize(INNER_HITS)));
            }
            main = bool;
        }
        List<FilterBuilder> filters = query.getFilterBuilderList();
        if (!filters.isEmpty()) {
            // A single filter is used as it is; several are combined with AND. For example, three
            // filters become one andFilter over all three.
            main = QueryBuilders.filteredQuery(main, filters.size() == 1 ? filters.get(0)
                : FilterBuilders.andFilter(filters.toArray(new FilterBuilder[0])));
        }
        // Start and limit page the hits: start 20 with limit 10 returns hits 21 to 30.
        SearchRequestBuilder request = getClient().prepareSearch(indexName).setTypes(typeName).setQuery(main)
            .setFrom(record.getStart()).setSize(record.getLimit());
        // Sorts are added in the map's iteration order, and the first one added is the primary
        // sort.
        for (DataStoreFieldSort sort : record.getSortFields().values()) {
            SortOrder order = sort.getDirection() == DataStoreRecordFieldSortDirection.DESC ? SortOrder.DESC : SortOrder.ASC;
            if (sort instanceof SortCenter) {
                SortCenter center = (SortCenter) sort;
                // The center's latitude and longitude are strings, and a non-numeric one throws
                // NumberFormatException here.
                request.addSort(SortBuilders.geoDistanceSort(sort.getField())
                    .point(Double.parseDouble(center.getLatitude()), Double.parseDouble(center.getLongitude())).order(order));
            } else if ("_score".equals(sort.getField())) {
                request.addSort(SortBuilders.scoreSort().order(order));
            } else {
                // The unmapped type keeps a sort on a field missing from the mapping from failing
                // the search, and the nested path and filter allow sorting by a field of nested
                // objects.
                request.addSort(SortBuilders.fieldSort(sort.getField()).order(order).unmappedType("string")
                    .setNestedPath(sort.getNestedPath())
                    .setNestedFilter(sort.getNestedFilter() == null ? null : sort.getNestedFilter().filterBuilder()));
            }
        }
        SearchHits hits = request.get().getHits();
        // The total counts every match, not just the hits on this page.
        DataStoreSearchResponse response = new DataStoreSearchResponse(hits.getTotalHits(), typeName);
        List<String> fields = requestedFields(query.getFieldList());
        for (SearchHit hit : hits) {
            addRecord(response, hit, fields);
        }
        return response;
    }

    /** Every document of the data source, with all its fields. */
    public DataStoreSearchResponse doSearch() {
        TimeValue keepAlive = TimeValue.timeValueMinutes(1);
        // A SCAN search returns no hits in its first response, only a scroll id, so the loop below
        // scrolls before it reads anything.
        SearchResponse scroll = getClient().prepareSearch(indexName).setTypes(typeName).setSearchType(SearchType.SCAN)
            .setScroll(keepAlive).setQuery(QueryBuilders.matchAllQuery()).setSize(SCROLL_SIZE).get();
        DataStoreSearchResponse response = new DataStoreSearchResponse(scroll.getHits().getTotalHits(), typeName);
        while (true) {
            // Each scroll request renews the one-minute keep-alive, and the loop stops at the
            // first empty page.
            scroll = getClient().prepareSearchScroll(scroll.getScrollId()).setScroll(keepAlive).get();
            if (scroll.getHits().getHits().length == 0) {
                return response;
            }
            for (SearchHit hit : scroll.getHits()) {
                // A null field list means every source field.
                addRecord(response, hit, null);
            }
        }
    }

    private static QueryBuilder stringQuery(String queryString) {
        return queryString == null || queryString.isEmpty() ? QueryBuilders.matchAllQuery()
            : QueryBuilders.queryStringQuery(queryString);
    }

    /** The append_list entries split on commas and trimmed, or null (all fields) when there is no append_list. */
    private static List<String> requestedFields(String[] fieldList) {
        // Null means all fields, while a non-null list can still end up empty. For example,
        // {"name, city", ""} gives [name, city], and {","} gives [], which requests no fields at
        // all.
        if (fieldList == null) {
            return null;
        }
        List<String> fields = new ArrayList<String>();
        for (String entry : fieldList) {
            for (String field : entry.split(",")) {
                if (!field.trim().isEmpty()) {
                    fields.add(field.trim());
                }
            }
        }
        return fields;
    }

    /** Adds the record of a hit under its id: the requested fields (all when null) and its nested records. */
    @SuppressWarnings("unchecked")
    private void addRecord(DataStoreSearchResponse response, SearchHit hit, List<String> fields) {
        Map<String, Object> source = hit.getSource();
        DataStoreRecordImpl record = new DataStoreRecordImpl();
        record.setMetaField("_id", hit.getId());
        record.setMetaField("_type", hit.getType());
        record.setMetaField("_index", metaValue(hit, "_index"));
        Map<String, List<String>> nestedFields = new LinkedHashMap<String, List<String>>();
        // Each name is checked in turn as a meta field, a whole nested path, a plain source field,
        // and finally a dotted sub-field of a nested path. For example, ["addresses.city",
        // "addresses"] first builds [city] and then replaces it with null, meaning all fields. In
        // the reverse order the null entry makes the sub-field check fail, so all fields are still
        // kept.
        for (String field : fields == null ? source.keySet() : fields) {
            int dot = field.indexOf('.');
            if (Arrays.asList(META_FIELDS).contains(field)) {
                record.setField(field, metaValue(hit, field));
            } else if (isNested(source.get(field))) {
                // Null marks the whole nested object as requested.
                nestedFields.put(field, null);
            } else if (source.containsKey(field)) {
                setField(record, field, source.get(field));
            } else if (dot > 0 && isNested(source.get(field.substring(0, dot)))
                && nestedFields.getOrDefault(field.substring(0, dot), Collections.emptyList()) != null) {
                // only a path not already requested whole (null: all its fields) gets a sub-field list
                nestedFields.computeIfAbsent(field.substring(0, dot), p -> new ArrayList<String>())
                    .add(field.substring(dot + 1));
            }
        }
        for (Map.Entry<String, List<String>> nested : nestedFields.entrySet()) {
            String path = nested.getKey();
            List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
            // Inner hits are preferred, so only the nested objects that matched are kept.
            // Otherwise the source value, a single map or a list of maps, is used.
            if (hit.getInnerHits() != null && hit.getInnerHits().containsKey(path)) {
                for (SearchHit inner : hit.getInnerHits().get(path)) {
                    objects.add(inner.getSource());
                }
            } else {
                Object value = source.get(path);
                if (value instanceof Map) {
                    objects.add((Map<String, Object>) value);
                } else {
                    for (Object item : (List<Object>) value) {
                        objects.add((Map<String, Object>) item);
                    }
                }
            }
            for (Map<String, Object> object : objects) {
                DataStoreRecord nestedRecord = new DataStoreRecordImpl();
                // Field names get the path as a prefix, so a nested record holds "addresses.city"
                // rather than "city".
                for (String name : nested.getValue() == null ? object.keySet() : nested.getValue()) {
                    if (object.containsKey(name)) {
                        setField(nestedRecord, path + "." + name, object.get(name));
                    }
                }
                // One nested record is added under the path for each nested object.
                record.setNestedDataStoreRecord(path, nestedRecord);
            }
        }
        response.addRecord(hit.getId(), record);
    }

    private static boolean isNested(Object value) {
        // A list counts as nested only when it is non-empty and its first item is a map, so an
        // empty list is handled as a plain field and setField adds nothing for it.
        return value instanceof Map || value instanceof List && !((List<?>) value).isEmpty()
            && ((List<?>) value).get(0) instanceof Map;
    }

    /** A meta value of a hit; the index is the searched one when the client lost the hit's shard (inner hits). */
    private String metaValue(SearchHit hit, String field) {
        switch (field) {
            case "_id":
                return hit.getId();
            case "_type":
                return hit.getType();
            case "_index":
                // Without a shard the hit carries no index, so the name of the searched index is
                // used.
                return hit.getShard() == null ? indexName : hit.getIndex();
            default:
                return String.valueOf(hit.getScore());
        }
    }

    /** Sets a source value: a list gives one value per item, a missing value gives none. */
    private static void setField(DataStoreRecord record, String name, Object value) {
        // Nested lists are flattened and null items skipped: [["a","b"], null, "c"] sets the
        // values a, b and c.
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                setField(record, name, item);
            }
        } else if (value != null) {
            record.setField(name, String.valueOf(value));
        }
    }

    private Client getClient() {
        return server.getClient();
    }

    public String getDataStoreKey() {
        return dataStoreCustomizeData.getDataKeyField();
    }

    /** The property names of the data source's mapping. */
    public String[] getDataStoreMappings() {
        return server.getMappings(indexName, typeName);
    }

    public DataStoreElasticsearchServer getServer() {
        return server;
    }

    public void setServer(DataStoreElasticsearchServer server) {
        this.server = server;
    }

    public void setQueryBuilder(StoreQueryBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public DataStoreCustomizeData getDataStoreCustomizeData() {
        return dataStoreCustomizeData;
    }

    public void setDataStoreCustomizeData(DataStoreCustomizeData dataStoreCustomizeData) {
        this.dataStoreCustomizeData = dataStoreCustomizeData;
    }
}
