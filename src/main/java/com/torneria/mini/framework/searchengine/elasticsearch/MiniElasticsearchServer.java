/*
 * Connects lazily to an Elasticsearch cluster through a transport client built from the host, port
 * and cluster name set by the setters, and reads the property names of a type's mapping. getClient
 * builds the client on first use and caches it; getMappings and subclasses reach the cluster
 * through it. close drops the cached client, so the next getClient builds a new one. Call the
 * setters before the first getClient, since a client already built keeps the values it started
 * with.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import java.io.IOException;
import java.util.Map;

import org.elasticsearch.client.Client;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.cluster.metadata.MappingMetaData;
import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.transport.InetSocketTransportAddress;

/**
 * A transport client of the Elasticsearch cluster named by its bean settings (host, transport port, cluster name).
 */
public class MiniElasticsearchServer implements DataStoreElasticsearchServer, AutoCloseable {

    private String host;
    private int port;
    private String clusterName;
    /**
     * Null until the first getClient, and null again after close.
     */
    private Client client;

    @Override
    public synchronized Client getClient() {
        if (client == null) {
            TransportClient transportClient = new TransportClient(
                ImmutableSettings.settingsBuilder().put("cluster.name", clusterName).build());
            client = transportClient.addTransportAddress(new InetSocketTransportAddress(host, port));
        }
        return client;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String[] getMappings(String index, String type) {
        // Looks up the index, then the type, in the returned mapping metadata, which gives the
        // type's mapping.
        MappingMetaData mapping = getClient().admin().indices().prepareGetMappings(index).setTypes(type).get()
            .getMappings().get(index).get(type);
        try {
            Map<String, Object> properties = (Map<String, Object>) mapping.sourceAsMap().get("properties");
            // Only the top-level property names come back; fields nested inside an object property
            // are not listed.
            return properties.keySet().toArray(new String[0]);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mapping of " + index + "/" + type, e);
        }
    }

    /** Closes the client, if one is open; the application context calls it when it closes. */
    @Override
    public synchronized void close() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }
}
