package com.torneria.mini.framework.searchengine.solr.exeption;

/**
 * Failure of a query sent to Solr: the server refused it (a bad query) or could not be reached.
 */
public class MiniSolrServerQueryException extends MiniSolrServerException {

	private static final long serialVersionUID = 1L;

	public MiniSolrServerQueryException(String message, Throwable cause) {
		super(message, cause);
	}
}
