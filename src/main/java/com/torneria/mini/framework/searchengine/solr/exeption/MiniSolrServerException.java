package com.torneria.mini.framework.searchengine.solr.exeption;

/**
 * Unchecked failure of a Solr search engine, such as a search on an engine that holds no server.
 */
public class MiniSolrServerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MiniSolrServerException(String message) {
		super(message);
	}

	public MiniSolrServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
