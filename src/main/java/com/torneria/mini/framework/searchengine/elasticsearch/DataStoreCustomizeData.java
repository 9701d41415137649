package com.torneria.mini.framework.searchengine.elasticsearch;

/**
 * Per data store settings that queries and records need: the key field of the documents and their geo_point field.
 */
public class DataStoreCustomizeData {

    private String dataKeyField;
    private String geolocationField;

    public String getDataKeyField() {
        return dataKeyField;
    }

    public void setDataKeyField(String dataKeyField) {
        this.dataKeyField = dataKeyField;
    }

    public String getGeolocationField() {
        return geolocationField;
    }

    public void setGeolocationField(String geolocationField) {
        this.geolocationField = geolocationField;
    }
}
