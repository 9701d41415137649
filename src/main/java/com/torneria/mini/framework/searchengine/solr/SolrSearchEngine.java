package com.torneria.mini.framework.searchengine.solr;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.searchengine.solr.exeption.MiniSolrServerException;
import com.torneria.mini.framework.searchengine.solr.exeption.MiniSolrServerQueryException;

import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.common.SolrException;

/**
 * Runs a Solr query on a server and turns each hit into a record through an adapter bean class.
 *
 * @param <T> the record type returned
 * @param <A> the SolrJ bean class that reads a hit and hands out its record
 */
public class SolrSearchEngine<T, A extends InfoconnectRecordAdapter> {

	private MiniSolrServer server;
	private final Class<A> adapterClass;

	public SolrSearchEngine(MiniSolrServer server, Class<A> adapterClass) {
		this.server = server;
		this.adapterClass = adapterClass;
	}

	public MiniSolrServer getServer() {
		return server;
	}

	public void setServer(MiniSolrServer server) {
		this.server = server;
	}

	/**
	 * Runs the query (GET when no method is given); an absent query finds nothing.
	 */
	@SuppressWarnings("unchecked")
	public List<T> doSearch(SolrQuery query, SolrRequest.METHOD method) {
		List<T> records = new ArrayList<T>();
		if (query == null) {
			return records;
		}
		if (server == null) {
			throw new MiniSolrServerException("No Solr server set for the search engine");
		}
		try {
			List<A> beans = server.query(query, method == null ? SolrRequest.METHOD.GET : method).getBeans(adapterClass);
			for (A bean : beans) {
				records.add((T) bean.getAdaptee());
			}
		} catch (SolrServerException | SolrException e) {
			throw new MiniSolrServerQueryException("Solr query failed on " + server.getServerUrl() + ": " + query, e);
		}
		return records;
	}
}
