package com.torneria.mini.framework.data.record.elasticsearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

/**
 * One value of a data store record field: one or more named sub-field values (e.g. city and state), in insertion
 * order.
 */
public class DataStoreCompositeFieldValueImpl {

    private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

    public DataStoreCompositeFieldValueImpl(String name, String value) {
        setField(name, value);
    }

    public DataStoreCompositeFieldValueImpl(String[] names, String[] values) {
        setField(names, values);
    }

    public String getField(String name) {
        return fields.get(name);
    }

    /** Sets a sub-field; a null value is ignored. */
    public void setField(String name, String value) {
        if (value != null) {
            fields.put(name, value);
        }
    }

    /** Sets the sub-fields pairwise, as far as both arrays reach. */
    public void setField(String[] names, String[] values) {
        for (int i = 0; i < Math.min(names.length, values.length); i++) {
            setField(names[i], values[i]);
        }
    }

    public void removedField(String name) {
        fields.remove(name);
    }

    public int compositeFieldCount() {
        return fields.size();
    }

    public Collection<String> valueCollection() {
        return fields.values();
    }

    /** @return the query string matching this value: its sub-fields joined by AND */
    public String searchString(DataStoreCustomizeData dcd) {
        List<String> terms = new ArrayList<String>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String value = e.getValue();
            if (!value.contains(" TO ")) {
                value = "\"" + value.toUpperCase() + "\"";
            } else if (!value.startsWith("[") && !value.startsWith("{")) {
                value = "[" + value + "]";
            }
            terms.add(e.getKey() + ":" + value);
        }
        if (terms.isEmpty()) {
            return null;
        }
        return terms.size() == 1 ? terms.get(0) : "(" + String.join(" AND ", terms) + ")";
    }

    @Override
    public String toString() {
        List<String> items = new ArrayList<String>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            items.add("\"" + e.getKey() + "\":\"" + e.getValue() + "\"");
        }
        return "{" + String.join(", ", items) + "}";
    }
}
