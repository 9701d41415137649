package com.torneria.mini.framework.searchengine.elasticsearch;

import org.elasticsearch.client.Client;

/**
 * An Elasticsearch cluster that a data-store search engine reads from.
 */
public interface DataStoreElasticsearchServer {

    /** The client connected to the cluster. */
    Client getClient();

    /** The property names of the mapping of a type in an index. */
    String[] getMappings(String index, String type);
}
