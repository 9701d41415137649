package com.torneria.mini.framework.searchengine.elasticsearch;

/**
 * An Elasticsearch server bound to the index and type of a data store with suppression flags.
 */
public class MiniWithSuppressionElasticsearchServer extends MiniElasticsearchServer {

    private String indexName;
    private String typeName;

    /** The property names of the mapping of the configured index and type. */
    public String[] getDataStoreMappings() {
        return getMappings(indexName, typeName);
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
