package com.torneria.mini.framework.searchengine.solr;

/**
 * The kinds of Infoconnect search engine: one per Solr core.
 */
public enum InfoconnectSearchEngineType {
	CONSUMER, BUSINESS
}
