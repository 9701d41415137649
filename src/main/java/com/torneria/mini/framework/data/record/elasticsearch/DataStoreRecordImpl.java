/*
 * Holds one search record for the data store layer: matching fields, negated fields, response meta
 * values, sort specifications and nested records. Each lives in its own LinkedHashMap, so
 * iteration follows first insertion. The setField and setNotField overloads share append and put,
 * so both maps follow the same rules for accumulating or replacing values. Reads go through
 * getRespField, which prefers a field's first value and falls back to metaFields. The map getters
 * hand out the live maps, so changes made through them change the record.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data store record keeping fields, negated fields, sorts and nested records in insertion order.
 */
public class DataStoreRecordImpl implements DataStoreRecord {

    /**
     * Paging offset and page size, stored as given with no range check; neither string form
     * includes them.
     */
    private int start;
    private int limit;
    /**
     * Fields the record must match, keyed by name; replacing an entry keeps its original position,
     * since LinkedHashMap keeps insertion order on re-put.
     */
    private final LinkedHashMap<String, DataStoreMultiValueCompositeField> fields =
            new LinkedHashMap<String, DataStoreMultiValueCompositeField>();
    private final LinkedHashMap<String, DataStoreMultiValueCompositeField> notFields =
            new LinkedHashMap<String, DataStoreMultiValueCompositeField>();
    private final LinkedHashMap<String, String> metaFields = new LinkedHashMap<String, String>();
    /**
     * Sorts keyed by DataStoreFieldSort.getSortKey, so a sort with an equal key replaces the
     * earlier one in place.
     */
    private final LinkedHashMap<String, DataStoreFieldSort> sortFields = new LinkedHashMap<String, DataStoreFieldSort>();
    private final LinkedHashMap<String, List<DataStoreRecord>> nestedRecords =
            new LinkedHashMap<String, List<DataStoreRecord>>();

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Adds values to the field under name, creating it on first use, so repeated calls for one
     * name accumulate in a single field instead of replacing it. Returns silently when values is
     * null or shorter than subNames: with subNames {"zip","radius"} a single value is ignored.
     */
    private static void append(Map<String, DataStoreMultiValueCompositeField> map, String name, String[] subNames,
            String[] values) {
        if (values == null || values.length < subNames.length) {
            return;
        }
        DataStoreMultiValueCompositeField field = map.get(name);
        if (field == null) {
            field = new DataStoreMultiValueCompositeFieldImpl(name);
            map.put(name, field);
        }
        DataStoreMultiValueCompositeFieldImpl.addChunks(field, subNames, values);
    }

    /**
     * Unlike append, stores the given field object as is, replacing any field already under name;
     * a null field leaves the map unchanged.
     */
    private static void put(Map<String, DataStoreMultiValueCompositeField> map, String name,
            DataStoreMultiValueCompositeField field) {
        if (field != null) {
            map.put(name, field);
        }
    }

    @Override
    public void setField(String name, String value) {
        append(fields, name, new String[] { name }, new String[] { value });
    }

    @Override
    public void setField(String name, String[] values) {
        append(fields, name, new String[] { name }, values);
    }

    @Override
    public void setField(String name, String[] subNames, String[] values) {
        append(fields, name, subNames, values);
    }

    @Override
    public void setField(String name, DataStoreMultiValueCompositeField field) {
        put(fields, name, field);
    }

    @Override
    public void setField(DataStoreMultiValueCompositeField field) {
        if (field != null) {
            put(fields, field.getFieldName(), field);
        }
    }

    /**
     * The three geo list types get their own field classes, which parse the values and then
     * replace any field under their name; every other type accumulates through append. A null
     * values array returns before anything is created.
     */
    @Override
    public void setField(DataStoreRecordFieldType type, String name, String[] subNames, String[] values) {
        if (values == null) {
            return;
        }
        switch (type) {
        case CENTERRADIUSLIST:
            CenterRadiusMultiValueField circles = new CenterRadiusMultiValueField(name);
            circles.addValues(values);
            setField(circles);
            break;
        case ZIPRADIUSLIST:
            ZipRadiusMultiValueField zipCircles = new ZipRadiusMultiValueField(name);
            zipCircles.addValues(values);
            setField(zipCircles);
            break;
        case POLYGONLIST:
            PolygonMultiValueField polygons = new PolygonMultiValueField(name);
            polygons.addValues(values);
            setField(polygons);
            break;
        default:
            // With no sub-names, the field name serves as the only sub-name, as in the single-name
            // overloads.
            setField(name, subNames == null ? new String[] { name } : subNames, values);
        }
    }

    @Override
    public DataStoreMultiValueCompositeField getField(String name) {
        return fields.get(name);
    }

    /**
     * Returns the live map, not a copy; edits through it change this record.
     */
    @Override
    public LinkedHashMap<String, DataStoreMultiValueCompositeField> getFields() {
        return fields;
    }

    @Override
    public Set<String> getFieldNameSet() {
        return fields.keySet();
    }

    @Override
    public void setNotField(String name, String value) {
        append(notFields, name, new String[] { name }, new String[] { value });
    }

    @Override
    public void setNotField(String name, String[] values) {
        append(notFields, name, new String[] { name }, values);
    }

    @Override
    public void setNotField(String name, String[] subNames, String[] values) {
        append(notFields, name, subNames, values);
    }

    @Override
    public void setNotField(String name, DataStoreMultiValueCompositeField field) {
        put(notFields, name, field);
    }

    @Override
    public void setNotField(DataStoreMultiValueCompositeField field) {
        if (field != null) {
            put(notFields, field.getFieldName(), field);
        }
    }

    @Override
    public DataStoreMultiValueCompositeField getNotField(String name) {
        return notFields.get(name);
    }

    @Override
    public LinkedHashMap<String, DataStoreMultiValueCompositeField> getNotFields() {
        return notFields;
    }

    @Override
    public void setMetaField(String name, String value) {
        metaFields.put(name, value);
    }

    /**
     * Takes the first value of the named field when it holds at least one, else the metaFields
     * value, else null. E.g. a field "name" with no values and a meta value "x" under "name"
     * yields "x".
     */
    @Override
    public String getRespField(String name) {
        DataStoreMultiValueCompositeField field = fields.get(name);
        if (field != null && field.multiValueCount() > 0) {
            return field.valueArray()[0];
        }
        return metaFields.get(name);
    }

    @Override
    public Map<String, String> getRespFields() {
        // Only names present in fields appear; a name set just through setMetaField is left out,
        // though its meta value can fill in for an empty field of the same name.
        Map<String, String> resp = new LinkedHashMap<String, String>();
        for (String name : fields.keySet()) {
            resp.put(name, getRespField(name));
        }
        return resp;
    }

    @Override
    public void setSortFields(String[] names, DataStoreRecordFieldSortDirection[] directions) {
        // Pairs names and directions by index up to the shorter array: three names with two
        // directions sets two sorts and ignores the third name.
        for (int i = 0; i < Math.min(names.length, directions.length); i++) {
            setSortField(names[i], directions[i]);
        }
    }

    @Override
    public void setSortField(String name, DataStoreRecordFieldSortDirection direction) {
        setSortField(new DataStoreFieldSortImpl(name, direction, null, null));
    }

    @Override
    public void setSortField(String name, DataStoreRecordFieldSortDirection direction, String nestedPath,
            NestedDocSortingFilter nestedFilter) {
        setSortField(new DataStoreFieldSortImpl(name, direction, nestedPath, nestedFilter));
    }

    @Override
    public void setSortField(DataStoreFieldSort sort) {
        sortFields.put(sort.getSortKey(), sort);
    }

    @Override
    public LinkedHashMap<String, DataStoreFieldSort> getSortFields() {
        return sortFields;
    }

    /**
     * Replaces the record at index when that slot exists; a larger index appends at the end rather
     * than padding, so index 5 on a two-element list puts the record at position 2.
     */
    @Override
    public void setNestedDataStoreRecord(String path, int index, DataStoreRecord record) {
        List<DataStoreRecord> records = nestedRecords.get(path);
        if (records == null) {
            records = new ArrayList<DataStoreRecord>();
            nestedRecords.put(path, records);
        }
        if (index < records.size()) {
            records.set(index, record);
        } else {
            records.add(record);
        }
    }

    @Override
    public void setNestedDataStoreRecord(String path, DataStoreRecord record) {
        // Integer.MAX_VALUE is never below the list size, so this overload always appends.
        setNestedDataStoreRecord(path, Integer.MAX_VALUE, record);
    }

    @Override
    public List<DataStoreRecord> getNestedDataStoreRecords(String path) {
        return nestedRecords.get(path);
    }

    @Override
    public LinkedHashMap<String, List<DataStoreRecord>> getNestedDataStoreRecords() {
        return nestedRecords;
    }

    /**
     * Renders each entry as "name":value, where value is the field's own toString, inside braces
     * with ", " between entries; an empty map gives "{}".
     */
    private static String fieldsString(Map<String, DataStoreMultiValueCompositeField> map) {
        List<String> items = new ArrayList<String>();
        for (Map.Entry<String, DataStoreMultiValueCompositeField> e : map.entrySet()) {
            items.add("\"" + e.getKey() + "\":" + e.getValue());
        }
        return "{" + String.join(", ", items) + "}";
    }

    @Override
    public String toRespString() {
        return fieldsString(fields);
    }

    @Override
    public String toString() {
        // Only non-empty sections are printed, and metaFields never is. Sort entries show just key
        // and direction (asc or desc). Each nested path prints its list through List.toString, as
        // [..] of the records' own toString.
        List<String> parts = new ArrayList<String>();
        if (!fields.isEmpty()) {
            parts.add("\"fields\":" + fieldsString(fields));
        }
        if (!notFields.isEmpty()) {
            parts.add("\"notFields\":" + fieldsString(notFields));
        }
        if (!sortFields.isEmpty()) {
            List<String> sorts = new ArrayList<String>();
            for (Map.Entry<String, DataStoreFieldSort> e : sortFields.entrySet()) {
                sorts.add("\"" + e.getKey() + "\":\"" + e.getValue().getDirection() + "\"");
            }
            parts.add("\"sortFields\":{" + String.join(", ", sorts) + "}");
        }
        for (Map.Entry<String, List<DataStoreRecord>> e : nestedRecords.entrySet()) {
            parts.add("\"" + e.getKey() + "\":" + e.getValue());
        }
        return "{" + String.join(", ", parts) + "}";
    }
}
