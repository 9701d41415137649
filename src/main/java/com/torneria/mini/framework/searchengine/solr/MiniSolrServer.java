package com.torneria.mini.framework.searchengine.solr;

import org.apache.solr.client.solrj.impl.HttpSolrServer;

/**
 * The Solr server (one core) that a search engine queries: a SolrJ HTTP server that also tells its URL.
 */
public class MiniSolrServer extends HttpSolrServer {

	private static final long serialVersionUID = 1L;

	public MiniSolrServer(String serverUrl) {
		super(serverUrl);
	}

	public String getServerUrl() {
		return getBaseURL();
	}
}
